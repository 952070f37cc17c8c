/*
 * Holds a set of strings for one entry, including three counters kept as text. They are read
 * through getters, with no envelope and no setters.
 */
package com.norbetor.bean.main;

/** 圈子动态 */
public class MainCricleBean {
    private String userName;
    private String headImg;
    private String department;
    private String createTime;
    private String msgContent;
    private String imgPath;
    /**
     * Counts are strings here, so arithmetic needs Integer.parseInt, which throws on null or
     * non-numeric text.
     */
    private String commentCount;
    private String likeCount;
    private String readCount;

    public String getUserName() {
        return userName;
    }

    public String getHeadImg() {
        return headImg;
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

    public String getCommentCount() {
        return commentCount;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public String getReadCount() {
        return readCount;
    }
}
