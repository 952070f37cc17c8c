/*
 * Holds a business id and name, both Strings; BusinessListBean carries the id as an int.
 */
package com.norbetor.bean.user;

/** 商家 */
public class BusinessBean {
    private String businessId;
    private String businessName;

    public String getBusinessId() {
        return businessId;
    }

    public String getBusinessName() {
        return businessName;
    }
}
