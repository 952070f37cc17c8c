/*
 * Holds three strings, with a getter for userId, a getter and setter for circleName, and only a
 * setter for circleTypeId.
 */
package com.norbetor.bean.main;

/** 我的圈子 */
public class MyCircleBean {
    private String userId;
    private String circleName;
    private String circleTypeId;

    public String getUserId() {
        return userId;
    }

    public String getCircleName() {
        return circleName;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public void setCircleTypeId(String circleTypeId) {
        this.circleTypeId = circleTypeId;
    }
}
