/*
 * Wraps a code and msg pair with a list of DataBean entries, each holding three strings read
 * through getters. No code here assigns any field, so each one stays null until it is filled from
 * outside.
 */
package com.norbetor.bean;

import java.util.List;

/** 权限列表 */
public class PermissionListBean {
    private String code;
    private String msg;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String circleId;
        private String type;

        public String getName() {
            return name;
        }

        public String getCircleId() {
            return circleId;
        }

        public String getType() {
            return type;
        }
    }
}
