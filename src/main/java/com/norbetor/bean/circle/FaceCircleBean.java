/*
 * Carries a code and msg pair around a DataBean that holds an int type and one nested CircleBean
 * with two int ids and five strings. Everything is read through getters. Nothing here assigns it,
 * so ints stay 0 and strings stay null until they are set from outside.
 */
package com.norbetor.bean.circle;

/**
 * 面对面建圈
 */
public class FaceCircleBean {
    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * An int with no named constants here. It also reads 0 when absent, so that case can't be
         * told apart from an explicit 0.
         */
        private int type;
        private CircleBean circle;

        public int getType() {
            return type;
        }

        public CircleBean getCircle() {
            return circle;
        }

        public static class CircleBean {
            private int userId;
            private int circleId;
            private String circleCode;
            private String circleName;
            private int circleTypeId;
            private String circleTypeName;
            private String permissionType;

            public int getUserId() {
                return userId;
            }

            public int getCircleId() {
                return circleId;
            }

            public String getCircleCode() {
                return circleCode;
            }

            public String getCircleName() {
                return circleName;
            }

            public int getCircleTypeId() {
                return circleTypeId;
            }

            public String getCircleTypeName() {
                return circleTypeName;
            }

            public String getPermissionType() {
                return permissionType;
            }
        }
    }
}
