/*
 * Envelope whose data is directly a list of id and name rows, with no results wrapper.
 */
package com.norbetor.bean.user;

import java.util.List;

/** 商家列表 */
public class BusinessListBean {
    private String code;
    private String msg;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * An int here but a String in BusinessBean; a missing id reads 0.
         */
        private int businessId;
        private String businessName;

        public int getBusinessId() {
            return businessId;
        }

        public String getBusinessName() {
            return businessName;
        }
    }
}
