/*
 * Holds a user's attentionCount and fansCount as Strings, readable only through getters.
 */
package com.norbetor.bean.user;

/** 用户信息 */
public class TempUserInfo {
    private String attentionCount;
    private String fansCount;

    public String getAttentionCount() {
        return attentionCount;
    }

    public String getFansCount() {
        return fansCount;
    }
}
