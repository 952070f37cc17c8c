/*
 * Envelope whose data is directly a list of circle rows, each holding int ids, a count and a type,
 * with circleName as the one String.
 */
package com.norbetor.bean.user;

import java.util.List;

/** 我的圈子 */
public class CircleBean {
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
        private int circleTypeId;
        private String circleName;
        /**
         * Has a setter but no getter in this class, so a value written through setCirUserCount is
         * read back only through reflection or serialization.
         */
        private int cirUserCount;
        private int userId;
        private int type;

        public int getCircleId() {
            return circleId;
        }

        public int getCircleTypeId() {
            return circleTypeId;
        }

        /**
         * circleTypeId and circleName have setters, so a row's type id and name can be changed in
         * place after loading.
         */
        public void setCircleTypeId(int circleTypeId) {
            this.circleTypeId = circleTypeId;
        }

        public String getCircleName() {
            return circleName;
        }

        public void setCircleName(String circleName) {
            this.circleName = circleName;
        }

        public void setCirUserCount(int cirUserCount) {
            this.cirUserCount = cirUserCount;
        }

        public int getUserId() {
            return userId;
        }

        public int getType() {
            return type;
        }
    }
}
