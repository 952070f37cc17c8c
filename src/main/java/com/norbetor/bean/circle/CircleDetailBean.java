/*
 * Carries a code and msg pair around a DataBean that combines one CircleBean with a list of
 * CircleUserListBean entries. CircleBean gathers fifteen fields, thirteen strings and two ints,
 * while each list entry holds an int userId and five strings. All values are read only through
 * getters. Nothing here assigns them, so unset strings stay null and unset ints stay 0. Callers
 * reach them through getData, then getCircle or getCircleUserList, checking each step for null.
 */
package com.norbetor.bean.circle;

import java.util.List;

/**
 * 圈子详情
 */
public class CircleDetailBean {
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
        private CircleBean circle;
        /**
         * The list's size and cirUserCount come from separate fields, so nothing here keeps them
         * equal.
         */
        private List<CircleUserListBean> circleUserList;

        public CircleBean getCircle() {
            return circle;
        }

        public List<CircleUserListBean> getCircleUserList() {
            return circleUserList;
        }

        public static class CircleBean {
            private String circleName;
            private String circleIntroduction;
            /**
             * circleTypeId is an int, while SelectTypeBean holds its typeId as a string, so
             * matching the two needs a conversion.
             */
            private int circleTypeId;
            private String circleTypeName;
            private String circleCode;
            private String permissionType;
            private String createTime;
            private String userName;
            private String headImg;
            private String department;
            private String profession;
            private String rookieYear;
            /**
             * An int that reads 0 when not supplied.
             */
            private int cirUserCount;
            /**
             * These two flags are strings, so callers compare text values, and either may be null.
             */
            private String isOrNotJoin;
            private String isOrNotJBlack;

            public String getCircleName() {
                return circleName;
            }

            public String getCircleIntroduction() {
                return circleIntroduction;
            }

            public int getCircleTypeId() {
                return circleTypeId;
            }

            public String getCircleTypeName() {
                return circleTypeName;
            }

            public String getCircleCode() {
                return circleCode;
            }

            public String getPermissionType() {
                return permissionType;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getUserName() {
                return userName;
            }

            public String getHeadImg() {
                return headImg;
            }

            public String getDepartment() {
                return department;
            }

            public String getProfession() {
                return profession;
            }

            public String getRookieYear() {
                return rookieYear;
            }

            public int getCirUserCount() {
                return cirUserCount;
            }

            public String getIsOrNotJoin() {
                return isOrNotJoin;
            }

            public String getIsOrNotJBlack() {
                return isOrNotJBlack;
            }
        }

        public static class CircleUserListBean {
            /**
             * An int here but a string in ActivityApplyBean and FirstPageBean, so matching users
             * across these beans needs a conversion.
             */
            private int userId;
            /**
             * Called name here, while CircleBean above uses userName.
             */
            private String name;
            private String headImg;
            private String profession;
            private String rookieYear;
            private String department;

            public int getUserId() {
                return userId;
            }

            public String getName() {
                return name;
            }

            public String getHeadImg() {
                return headImg;
            }

            public String getProfession() {
                return profession;
            }

            public String getRookieYear() {
                return rookieYear;
            }

            public String getDepartment() {
                return department;
            }
        }
    }
}
