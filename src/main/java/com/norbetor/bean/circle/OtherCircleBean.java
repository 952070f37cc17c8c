/*
 * Wraps a code and msg pair with a list of DataBean entries, each holding an int circleId, a
 * circleName and an int userId, read through getters. Absent ints read as 0.
 */
package com.norbetor.bean.circle;

import java.util.List;

/**
 * 其他圈子
 */
public class OtherCircleBean {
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
        private int circleId;
        private String circleName;
        private int userId;

        public int getCircleId() {
            return circleId;
        }

        public String getCircleName() {
            return circleName;
        }

        public int getUserId() {
            return userId;
        }
    }
}
