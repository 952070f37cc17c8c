/*
 * Models the recommended-alumni response: code and msg with a DataBean list of ResultsBean
 * entries, each giving a user's id, name, avatar and department.
 */
package com.norbetor.bean.user;

import java.util.List;

/** 推荐校友 */
public class RecommendBean {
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

        /**
         * Carries only four display fields and no follow flag, so a recommended user's follow
         * state has to come from elsewhere.
         */
        public static class ResultsBean {
            private String userId;
            private String userName;
            private String headImg;
            private String department;

            public String getUserId() {
                return userId;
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
        }
    }
}
