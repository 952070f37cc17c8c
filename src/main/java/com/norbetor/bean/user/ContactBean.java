package com.norbetor.bean.user;

/** 通讯录联系人 */
public class ContactBean {
}
