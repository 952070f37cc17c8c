/*
 * Fetches a page of notices with a GET request carrying userId, page and rows. It parses the body
 * with GsonUtil into MsgNoticeInfo and passes that object's results list to the listener.
 * Non-success codes and transport errors both go to onFail.
 */
package com.norbetor.model.msg.imp;

import android.content.Context;

import com.norbetor.bean.msg.MsgNoticeBean;
import com.norbetor.bean.msg.MsgNoticeInfo;
import com.norbetor.constant.NetApi;
import com.norbetor.model.msg.IMsgNoticeModel;
import com.sina.weibo.sdk.utils.LogUtil;
import com.telrofen.cmnObject.net.HttpCallback;
import com.telrofen.cmnObject.net.HttpManager;
import com.telrofen.cmnObject.util.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class MsgNoticeModelImp implements IMsgNoticeModel {

    @Override
    public void getNoticeInfo(Context context, String userId, String page, String rows, final OnMsgNoticeFinishedListener listener) {

        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("page", page);
        params.put("rows", rows);

        HttpManager manager = HttpManager.getInstance(context);
        manager.get(NetApi.MyNotice, new HttpCallback() {
            @Override
            public void onSuccess(int responseCode, String responseContent, String message) {
                LogUtil.i("kiki", "value===" + responseContent);
                if (responseCode == NetApi.REQUEST_SUCCESS) {
                    MsgNoticeInfo mMsgNoticeInfo = GsonUtil.praseFromStringToBean(responseContent, MsgNoticeInfo.class);
                    // Starts as an empty list so the listener never receives null. If parsing
                    // yields null, or the results are null or empty, this empty list is passed
                    // instead.
                    ArrayList<MsgNoticeBean> mList = new ArrayList<MsgNoticeBean>();
                    if (mMsgNoticeInfo != null && mMsgNoticeInfo.getResults() != null && mMsgNoticeInfo.getResults().size() > 0) {
                        mList = mMsgNoticeInfo.getResults();
                    }
                    listener.onGetNoticeInfoSuccess(mList);
                } else {
                    // A reply with a non-success code reports the server message rather than the
                    // body.
                    listener.onFail(message);

                }
            }

            @Override
            public void onFailure(String errorMsg) {
                listener.onFail(errorMsg);

            }
        }, params);
    }
}
