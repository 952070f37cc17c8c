/*
 * Response envelope with the same nesting as AnswerToMeInMessageBean: results, each with msgType,
 * acId and a messageComments list. Its comment type adds coId plus two fields, viewType and acIds,
 * that have setters, so code can write values onto each comment after loading; no other field in
 * the class has a setter.
 */
package com.norbetor.bean.msg;

import java.util.List;

/**
 * 我的评论回复（消息）
 */
public class MyAnswerToMessageBean {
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
            private String msgType;
            private int acId;
            /**
             * Null when the field is missing, so iterate only after a null check.
             */
            private List<MessageCommentsBean> messageComments;

            public String getMsgType() {
                return msgType;
            }

            public int getAcId() {
                return acId;
            }

            public List<MessageCommentsBean> getMessageComments() {
                return messageComments;
            }

            public static class MessageCommentsBean {
                /**
                 * coId sits beside coMsgId and coUserId as three int ids, each 0 when the response
                 * leaves it out.
                 */
                private int coId;
                private int coMsgId;
                private int coUserId;
                private String userName;
                private String headImg;
                private String coContent;
                private String createTime;
                private int passifCoId;
                private String passifUserName;
                private String passifCoContent;
                /**
                 * Has a setter and defaults to 0, so a comment nobody sets reads 0; e.g. calling
                 * setViewType(1) on one comment leaves its siblings at 0, giving callers two
                 * values to switch on.
                 */
                private int viewType;
                /**
                 * Also settable after loading and 0 by default; it is separate from the parent
                 * result's acId, so the two agree only if code copies one into the other.
                 */
                private int acIds;

                public int getCoId() {
                    return coId;
                }

                public int getCoMsgId() {
                    return coMsgId;
                }

                public int getCoUserId() {
                    return coUserId;
                }

                public String getUserName() {
                    return userName;
                }

                public String getHeadImg() {
                    return headImg;
                }

                public String getCoContent() {
                    return coContent;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public int getPassifCoId() {
                    return passifCoId;
                }

                public String getPassifUserName() {
                    return passifUserName;
                }

                public String getPassifCoContent() {
                    return passifCoContent;
                }

                public int getViewType() {
                    return viewType;
                }

                public void setViewType(int viewType) {
                    this.viewType = viewType;
                }

                public int getAcIds() {
                    return acIds;
                }

                public void setAcIds(int acIds) {
                    this.acIds = acIds;
                }
            }
        }
    }
}
