/*
 * Envelope with code, msg and an untyped data list.
 */
package com.norbetor.bean.search;

import java.util.List;

/**
 * 按拼音首字母分组的圈子，data为[{"A":[圈子…],…}]
 */
public class BrowseBean {
    private String code;
    private String msg;
    /**
     * Entries are plain Object, so callers must cast or inspect each one before reading its
     * grouped lists.
     */
    private List<Object> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<Object> getData() {
        return data;
    }
}
