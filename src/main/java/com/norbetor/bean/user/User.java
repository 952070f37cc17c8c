/*
 * Holds the logged-in user; FollowingMeFragment gets it through BaseApp and uses getUserId for
 * every request it sends.
 */
package com.norbetor.bean.user;

/**
 * 登录用户，登录后以JSON存于"sp_user_info"
 */
public class User {

    private String userId;
    private String userName;
    /**
     * phoneNo, attentionCount and fansCount have setters, so they can change after the user is
     * stored, while userId, userName and businessId cannot.
     */
    private String phoneNo;
    private String businessId;
    private String attentionCount;
    private String fansCount;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setAttentionCount(String attentionCount) {
        this.attentionCount = attentionCount;
    }

    public void setFansCount(String fansCount) {
        this.fansCount = fansCount;
    }
}
