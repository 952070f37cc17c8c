/*
 * Wraps a bare ArrayList of MsgNoticeBean rows with no code or msg fields.
 */
package com.norbetor.bean.msg;

import java.util.ArrayList;

/**
 * 圈子申请通知列表
 */
public class MsgNoticeInfo {
    private ArrayList<MsgNoticeBean> results;

    public ArrayList<MsgNoticeBean> getResults() {
        return results;
    }
}
