/*
 * Models a blacklist response with code, msg and a DataBean list of ResultsBean entries.
 */
package com.norbetor.bean.user;

import java.util.List;

/** 我的黑名单 */
public class MyBlackNameBean {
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
         * ResultsBean declares no fields, so each parsed entry carries no data.
         */
        public static class ResultsBean {
        }
    }
}
