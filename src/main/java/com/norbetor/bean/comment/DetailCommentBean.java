/*
 * Carries a code and msg pair around a DataBean whose results list holds one ResultsBean per
 * entry. Each entry combines name, image, department, profession and rookieYear strings with
 * co-prefixed id, content and time fields. All are read through getters. Nothing here assigns
 * them, so callers check getData and getResults for null before iterating.
 */
package com.norbetor.bean.comment;

import java.util.List;

/** 评论列表 */
public class DetailCommentBean {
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
            private String userName;
            private String headImg;
            private String department;
            private String profession;
            private String rookieYear;
            /**
             * The co-prefixed ids are strings, unlike passifCoId below, which is an int.
             */
            private String coId;
            private String coMsgId;
            private String coUserId;
            private String coContent;
            private String createTime;
            /**
             * A string that is null when not supplied.
             */
            private String passifUserName;
            /**
             * An int that reads 0 when absent, so comparing it with coId needs a conversion, and 0
             * can't be told apart from an unset value.
             */
            private int passifCoId;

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

            public String getCoId() {
                return coId;
            }

            public String getCoMsgId() {
                return coMsgId;
            }

            public String getCoUserId() {
                return coUserId;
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

            public int getPassifCoId() {
                return passifCoId;
            }
        }
    }
}
