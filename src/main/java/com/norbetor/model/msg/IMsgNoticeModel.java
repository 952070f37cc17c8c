/*
 * Contract for loading one page of a user's notices, delivered asynchronously through
 * OnMsgNoticeFinishedListener as a list or a failure message.
 */
package com.norbetor.model.msg;

import android.content.Context;

import com.norbetor.bean.msg.MsgNoticeBean;

import java.util.ArrayList;

public interface IMsgNoticeModel {

    public interface OnMsgNoticeFinishedListener {
        void onGetNoticeInfoSuccess(ArrayList<MsgNoticeBean> result);

        void onFail(String info);
    }

    void getNoticeInfo(Context context, String userId, String page, String rows, OnMsgNoticeFinishedListener onMsgNoticeFinishedListener);
}
