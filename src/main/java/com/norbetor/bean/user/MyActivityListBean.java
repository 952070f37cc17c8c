/*
 * Models the response listing activities the user took part in: code and msg with a DataBean
 * holding a list of ResultsBean entries.
 */
package com.norbetor.bean.user;

import java.util.List;

/** 我参加的活动 */
public class MyActivityListBean {
    private String code;
    private String msg;
    /**
     * Only getters are exposed, so nothing in this class assigns code, msg or data.
     */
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
         * One activity entry; every field is kept as a String, ids and times included, so any
         * numeric or date handling is left to the caller.
         */
        public static class ResultsBean {
            private String msgId;
            private String acId;
            private String userId;
            private String acTitle;
            private String createTime;
            private String endTime;
            private String imgUrl;

            public String getMsgId() {
                return msgId;
            }

            public String getAcId() {
                return acId;
            }

            public String getUserId() {
                return userId;
            }

            public String getAcTitle() {
                return acTitle;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getImgUrl() {
                return imgUrl;
            }
        }
    }
}
