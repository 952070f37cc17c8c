/*
 * Response envelope listing contacts: each result holds a userId, userName, headImg and a count,
 * all read-only once filled.
 */
package com.norbetor.bean.msg;

import java.util.List;

/**
 * 我的联系人
 */
public class ContactsBean {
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
             * A String here, while MainSearchBean circle rows and CircleBean rows hold userId as
             * an int, so joins across them need a conversion.
             */
            private String userId;
            private String userName;
            private String headImg;
            /**
             * An int, so a value missing from the response reads as 0.
             */
            private int noSeeLetterNum;

            public String getUserId() {
                return userId;
            }

            public String getUserName() {
                return userName;
            }

            public String getHeadImg() {
                return headImg;
            }

            public int getNoSeeLetterNum() {
                return noSeeLetterNum;
            }
        }
    }
}
