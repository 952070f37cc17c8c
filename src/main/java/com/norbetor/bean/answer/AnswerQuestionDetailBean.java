/*
 * Carries a code and msg pair plus one nested DataBean that holds a single question's fields, all
 * read only through getters. Nothing in these classes assigns a field. Every value therefore stays
 * at its default, null or 0, unless it is set from outside, for example by reflection.
 */
package com.norbetor.bean.answer;

/**
 * 问题详情
 */
public class AnswerQuestionDetailBean {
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
        private String queTitle;
        private String queContent;
        private String queImg;
        private String queType;
        /**
         * Kept as an int, so a missing value reads as 0 rather than null.
         */
        private int answerCount;
        /**
         * Stored as text, unlike the int counter above, so callers compare strings rather than
         * test a boolean.
         */
        private String isAttention;
        private String iscollect;
        private String userName;
        private String headImg;
        private String department;
        private String profession;
        private String rookieYear;

        public String getQueTitle() {
            return queTitle;
        }

        public String getQueContent() {
            return queContent;
        }

        public String getQueImg() {
            return queImg;
        }

        public String getQueType() {
            return queType;
        }

        public int getAnswerCount() {
            return answerCount;
        }

        public String getIsAttention() {
            return isAttention;
        }

        public String getIscollect() {
            return iscollect;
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
    }
}
