/*
 * Carries a code and msg pair around a DataBean whose results list holds ResultsBean entries. Each
 * entry has two int identifiers, several strings and an int counter, all read through getters. No
 * field is assigned here, so unset strings are null and unset ints are 0.
 */
package com.norbetor.bean.answer;

import java.util.List;

/**
 * 问题列表
 */
public class HotAnswerBean {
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
            private int queId;
            private int userId;
            private String queTitle;
            private String queType;
            private String queImg;
            /**
             * Kept as text, so callers compare its string value; it is null when not supplied.
             */
            private String anony;
            /**
             * An int count that reads 0 when absent, the same as in AnswerQuestionDetailBean.
             */
            private int answerCount;
            private String userName;

            public int getQueId() {
                return queId;
            }

            public int getUserId() {
                return userId;
            }

            public String getQueTitle() {
                return queTitle;
            }

            public String getQueType() {
                return queType;
            }

            public String getQueImg() {
                return queImg;
            }

            public String getAnony() {
                return anony;
            }

            public int getAnswerCount() {
                return answerCount;
            }

            public String getUserName() {
                return userName;
            }
        }
    }
}
