package com.norbetor.bean.msg;

/**
 * 通知详情
 */
public class NoticeDetailBean {
}
