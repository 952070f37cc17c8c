/*
 * Holds a reply's code and msg strings, exposed only through getters.
 */
package com.norbetor.bean;

/**
 * 接口返回的基本结构
 */
public class BaseBean {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
