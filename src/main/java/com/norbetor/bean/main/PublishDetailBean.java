package com.norbetor.bean.main;

/** 发布详情 */
public class PublishDetailBean {
    /**
     * Holds one published entry's details: ids, author fields, text, an image path, an isNotAtten
     * string and comment and like totals, all read-only through getters. msgId is kept as a String
     * here, unlike the int msgId in PublishListBean results, so matching the two needs a
     * conversion.
     */
    private String msgId;
    private String userId;
    private String userName;
    private String department;
    private String createTime;
    private String msgContent;
    private String imgPath;
    private String isNotAtten;
    private int commentCount;
    private int likeCount;

    public String getMsgId() {
        return msgId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getDepartment() {
        return department;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getIsNotAtten() {
        return isNotAtten;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getLikeCount() {
        return likeCount;
    }
}
