/*
 * Contract for fetching one notice's detail by its id, reporting either the parsed
 * NoticeDetailBean or a failure text.
 */
package com.norbetor.model.msg;

import android.content.Context;

import com.norbetor.bean.msg.NoticeDetailBean;

public interface INoticeDetailModel {

    public interface OnNoticeDetailFinishedListener {
        void onGetNoticeDetailInfoSuccess(NoticeDetailBean result);

        void onFail(String info);
    }

    void getNoticeInfo(Context context, String circleNoticeId, OnNoticeDetailFinishedListener onMsgNoticeFinishedListener);
}
