/*
 * Models a follow-list response: a code and msg with a DataBean that carries a total record count
 * and a list of ResultsBean entries, one per user in the list. FollowingMeFragment treats code "0"
 * as success and hands getData().getResults() to its adapter.
 */
package com.norbetor.bean.user;

import java.util.List;

/** 关注列表 */
public class ConcernBean {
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
        private int totalRecord;
        private List<ResultsBean> results;

        public int getTotalRecord() {
            return totalRecord;
        }

        public List<ResultsBean> getResults() {
            return results;
        }

        public static class ResultsBean {
            private String userName;
            private String headImg;
            private String department;
            private String profession;
            private String rookieYear;
            private int passiveUserId;
            /**
             * FollowingMeFragment compares isNotAtten against "0" to choose between cancelling and
             * adding a follow.
             */
            private String isNotAtten;
            private boolean checked;

            /**
             * The no-argument constructor leaves every field at its default: null strings, 0 for
             * passiveUserId and false for checked.
             */
            public ResultsBean() {
            }

            /**
             * Fills the six profile fields only, so isNotAtten stays null and checked stays false;
             * FollowingMeFragment would therefore treat an item built here as not followed.
             */
            public ResultsBean(String rookieYear, String userName, String profession, int passiveUserId, String department, String headImg) {
                this.rookieYear = rookieYear;
                this.userName = userName;
                this.profession = profession;
                this.passiveUserId = passiveUserId;
                this.department = department;
                this.headImg = headImg;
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

            public int getPassiveUserId() {
                return passiveUserId;
            }

            public String getIsNotAtten() {
                return isNotAtten;
            }

            public boolean isChecked() {
                return checked;
            }
        }
    }
}
