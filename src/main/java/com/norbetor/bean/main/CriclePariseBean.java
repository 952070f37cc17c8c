package com.norbetor.bean.main;

/** 动态点赞 */
public class CriclePariseBean {
}
