/*
 * Models one user's profile response: code and msg with a single DataBean of profile fields and
 * follow counts, rather than a list as in the other beans of this package.
 */
package com.norbetor.bean.user;

/** 个人信息 */
public class PersonInfoBean {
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
        private String userName;
        private String headImg;
        private String department;
        private String profession;
        private String rookieYear;
        private String businessName;
        private String userSig;
        /**
         * A String flag like the isNotAtten of the list beans, where FollowingMeFragment reads "0"
         * as already following.
         */
        private String isNotAtten;
        private String phoneNo;
        private String place;
        /**
         * attentionCount and fansCount are ints here, while User and TempUserInfo hold the same
         * counts as Strings, so copying between them needs a conversion such as String.valueOf.
         */
        private int attentionCount;
        private int fansCount;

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

        public String getBusinessName() {
            return businessName;
        }

        public String getUserSig() {
            return userSig;
        }

        public String getIsNotAtten() {
            return isNotAtten;
        }

        public String getPhoneNo() {
            return phoneNo;
        }

        public String getPlace() {
            return place;
        }

        public int getAttentionCount() {
            return attentionCount;
        }

        public int getFansCount() {
            return fansCount;
        }
    }
}
