/*
 * One notice row with an id, circle name, user name and status, all Strings and read-only.
 */
package com.norbetor.bean.msg;

/**
 * 圈子申请通知
 */
public class MsgNoticeBean {
    /**
     * A String here but an int in NoticeListBean results.
     */
    private String circleNoticeId;
    private String circleName;
    private String userName;
    private String noticeStatus;

    public String getCircleNoticeId() {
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
