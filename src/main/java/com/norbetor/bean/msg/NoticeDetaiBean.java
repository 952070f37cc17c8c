/*
 * Response envelope for one notice: data is a single object, not a list, holding user name,
 * avatar, department, profession, place, notice text and status as Strings.
 */
package com.norbetor.bean.msg;

/**
 * 通知详情
 */
public class NoticeDetaiBean {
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

    /**
     * Null when the response has no data, so check data for null before calling its getters.
     */
    public static class DataBean {
        private String userName;
        private String headImg;
        private String department;
        private String profession;
        private String place;
        private String noticeContent;
        /**
         * Same field name as in MsgNoticeBean and NoticeListBean rows, and a String in all three.
         */
        private String noticeStatus;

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

        public String getPlace() {
            return place;
        }

        public String getNoticeContent() {
            return noticeContent;
        }

        public String getNoticeStatus() {
            return noticeStatus;
        }
    }
}
