/*
 * Shapes a comment list: the outer class holds no fields of its own, so the payload is modeled by
 * the nested DataBean, whose results list holds one entry per comment with userName, headImg,
 * coContent, createTime and the passif-prefixed name and message text.
 */
package com.norbetor.bean.message;

import java.util.List;

/**
 * 我的评论
 */
public class MyCommentBean {

    public static class DataBean {
        /**
         * Null until filled, so a response without results leaves nothing to iterate.
         */
        private List<ResultsBean> results;

        public List<ResultsBean> getResults() {
            return results;
        }

        public static class ResultsBean {
            private String userName;
            private String headImg;
            private String coContent;
            private String createTime;
            private String passifUserName;
            private String passifMsgContent;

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

            public String getPassifUserName() {
                return passifUserName;
            }

            public String getPassifMsgContent() {
                return passifMsgContent;
            }
        }
    }
}
