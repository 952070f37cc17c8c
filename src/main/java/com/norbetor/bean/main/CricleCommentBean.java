package com.norbetor.bean.main;

/** 动态评论 */
public class CricleCommentBean {
}
