/*
 * Loads one notice's detail with a GET request keyed by circleNoticeId and hands the Gson-parsed
 * NoticeDetailBean to the listener. Non-success codes and transport errors both end in onFail.
 */
package com.norbetor.model.msg.imp;

import android.content.Context;

import com.norbetor.bean.msg.NoticeDetailBean;
import com.norbetor.constant.NetApi;
import com.norbetor.model.msg.INoticeDetailModel;
import com.sina.weibo.sdk.utils.LogUtil;
import com.telrofen.cmnObject.net.HttpCallback;
import com.telrofen.cmnObject.net.HttpManager;
import com.telrofen.cmnObject.util.GsonUtil;

import java.util.HashMap;

public class NoticeDetailModelImp implements INoticeDetailModel {

    @Override
    public void getNoticeInfo(Context context, String circleNoticeId, final OnNoticeDetailFinishedListener listener) {

        HashMap<String, String> params = new HashMap<>();
        params.put("circleNoticeId", circleNoticeId);

        HttpManager manager = HttpManager.getInstance(context);
        manager.get(NetApi.ReadNotice, new HttpCallback() {
            @Override
            public void onSuccess(int responseCode, String responseContent, String message) {
                LogUtil.i("kiki", "value===" + responseContent);
                if (responseCode == NetApi.REQUEST_SUCCESS) {
                    // Unlike the notice list, no fallback is applied. The parsed value is passed
                    // on unchecked, so the listener must cope with whatever GsonUtil returns for
                    // an empty or unexpected body.
                    NoticeDetailBean mNoticeDetail = GsonUtil.praseFromStringToBean(responseContent, NoticeDetailBean.class);
                    listener.onGetNoticeDetailInfoSuccess(mNoticeDetail);
                } else {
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
