/*
 * Response envelope with the same results-then-answers nesting as AnswerQueToMeBean, so every
 * answer is reached through two loops. Its answers drop answerUserId and add passifAnswerId and
 * passifUserID, giving the passif side its own ids.
 */
package com.norbetor.bean.msg;

import java.util.List;

/**
 * 我的回答（问题）
 */
public class MyQueAnswerBean {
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
             * Null when a result carries no answers, so check it before looping.
             */
            private List<AnswersBean> answers;

            public List<AnswersBean> getAnswers() {
                return answers;
            }

            public static class AnswersBean {
                /**
                 * All four ids here are ints that read 0 when missing, so a 0 cannot be told from
                 * an absent value.
                 */
                private int answerId;
                private int questionId;
                private String userName;
                private String headImg;
                private String answerContent;
                private String createTime;
                private String passifUserName;
                private String passifAnswerContent;
                /**
                 * Together with passifUserName and passifAnswerContent, these give the
                 * passif-prefixed side both ids and text in the same row.
                 */
                private int passifAnswerId;
                /**
                 * Spelled with a capital ID, so the getter and any mapping keyed by field name use
                 * passifUserID, not passifUserId.
                 */
                private int passifUserID;

                public int getAnswerId() {
                    return answerId;
                }

                public int getQuestionId() {
                    return questionId;
                }

                public String getUserName() {
                    return userName;
                }

                public String getHeadImg() {
                    return headImg;
                }

                public String getAnswerContent() {
                    return answerContent;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public String getPassifUserName() {
                    return passifUserName;
                }

                public String getPassifAnswerContent() {
                    return passifAnswerContent;
                }

                public int getPassifAnswerId() {
                    return passifAnswerId;
                }

                public int getPassifUserID() {
                    return passifUserID;
                }
            }
        }
    }
}
