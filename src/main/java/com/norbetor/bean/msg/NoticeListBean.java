/*
 * Response envelope listing notices: data wraps results, each with circleNoticeId, circleName,
 * userName and noticeStatus.
 */
package com.norbetor.bean.msg;

import java.util.List;

/**
 * 通知列表
 */
public class NoticeListBean {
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
        /**
         * Null until filled, so a response without data or results must be checked before
         * iterating.
         */
        private List<ResultsBean> results;

        public List<ResultsBean> getResults() {
            return results;
        }

        public static class ResultsBean {
            /**
             * An int here, while MsgNoticeBean holds circleNoticeId as a String, so passing one
             * where the other is expected needs a conversion; a missing id reads 0.
             */
            private int circleNoticeId;
            private String circleName;
            private String userName;
            private String noticeStatus;

            public int getCircleNoticeId() {
                return circleNoticeId;
            }

            public String getCircleName() {
                return circleName;
            }

            public String getUserName() {
                return userName;
            }

            public String getNoticeStatus() {
                return noticeStatus;
            }
        }
    }
}
