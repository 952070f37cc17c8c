/*
 * Carries a code and msg pair around a DataBean whose results list holds one ResultsBean per
 * entry, each a set of six strings read through getters. Callers go getData, then getResults, then
 * the getters. They check each level for null, since nothing here assigns the fields.
 */
package com.norbetor.bean.apply;

import java.util.List;

/** 报名列表 */
public class ActivityApplyBean {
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
             * Held as a string here, while CircleDetailBean keeps userId as an int, so comparisons
             * across the two need a conversion.
             */
            private String userId;
            private String userName;
            private String headImg;
            private String department;
            private String profession;
            private String rookieYear;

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

            public String getProfession() {
                return profession;
            }

            public String getRookieYear() {
                return rookieYear;
            }
        }
    }
}
