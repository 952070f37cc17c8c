/*
 * Carries a code and msg pair around a DataBean whose results list holds one ResultsBean per
 * entry, each exposing its fields only through getters. Access goes getData, then getResults, then
 * the per-entry getters. Either level may be null if the payload lacked it, so callers check
 * before iterating.
 */
package com.norbetor.bean.answer;

import java.util.List;

/**
 * 问题的回答列表
 */
public class AnswerQuestionListBean {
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
        private List<ResultsBean> results;

        public List<ResultsBean> getResults() {
            return results;
        }

        public static class ResultsBean {
            /**
             * The identifiers and counters in this class are ints, so an absent value reads as 0,
             * which callers can't tell apart from a real zero.
             */
            private int answerId;
            private int answerUserId;
            private String answerContent;
            private String createTime;
            private int praiseCount;
            /**
             * Held as an int, while AnswerQuestionDetailBean keeps its is-prefixed fields as
             * strings, so the two need different comparisons.
             */
            private int isPraise;
            private int passifAnswerId;
            private String passifUserName;
            /**
             * The getter getPassifUserID keeps this exact casing, unlike getAnswerUserId.
             */
            private int passifUserID;
            private String userName;
            private String headImg;
            private String department;
            private String profession;
            private String rookieYear;

            public int getAnswerId() {
                return answerId;
            }

            public int getAnswerUserId() {
                return answerUserId;
            }

            public String getAnswerContent() {
                return answerContent;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getPraiseCount() {
                return praiseCount;
            }

            public int getIsPraise() {
                return isPraise;
            }

            public int getPassifAnswerId() {
                return passifAnswerId;
            }

            public String getPassifUserName() {
                return passifUserName;
            }

            public int getPassifUserID() {
                return passifUserID;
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
}
