/*
 * Fetches the MainCricleBean list for a type by POSTing to NetApi.Search_PublishMsg. The request
 * can be narrowed to one circle and tagged with the logged-in user. The response body is parsed as
 * a JSON object whose "results" field holds the list. A non-success code, a missing field or a
 * parse error all yield an empty list rather than an error. As a result, loadSuccess fires for
 * every response, and onfail fires only for transport failures.
 */
package com.norbetor.model.main.imp;

import android.content.Context;
import android.text.TextUtils;

import com.norbetor.app.BaseApp;
import com.norbetor.bean.main.MainCricleBean;
import com.norbetor.bean.user.User;
import com.norbetor.constant.NetApi;
import com.norbetor.model.main.ICricleDataModel;
import com.telrofen.cmnObject.net.HttpCallback;
import com.telrofen.cmnObject.net.HttpManager;
import com.telrofen.cmnObject.util.GsonUtil;
import com.telrofen.cmnObject.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class CircleDataModelImp implements ICricleDataModel {
    @Override
    public void loadData(Context context, final onCriclesFinishedListener listener, String type, String cricleId) {
        BaseApp app = (BaseApp) context.getApplicationContext();
        User mUser = app.getUser_2();
        HttpManager manager = HttpManager.getInstance(context);
        HashMap<String, String> param = new HashMap<>();
        param.put("type", type);
        // An empty or null circle id leaves the parameter out entirely instead of sending a blank
        // value.
        if (!TextUtils.isEmpty(cricleId)) {
            param.put("circleId", cricleId);
        }
        // The user id is sent only when a user is logged in. The context's application must be a
        // BaseApp, or the cast above throws ClassCastException.
        if (mUser != null)
            param.put("userId", mUser.getUserId());
        manager.post(NetApi.Search_PublishMsg, new HttpCallback() {
            @Override
            public void onSuccess(int code, String value, String msg) {
                List<MainCricleBean> list = new ArrayList<>();
                if (code == NetApi.REQUEST_SUCCESS) {
                    try {
                        JSONObject object = new JSONObject(value);
                        if (object.has("results")) {
                            list = GsonUtil.paraeFromStringToList(object.getString("results"), MainCricleBean.class);
                            LogUtil.logI(list.toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                listener.loadSuccess(list);
            }

            @Override
            public void onFailure(String value) {
                LogUtil.logI(value);
                listener.onfail();
            }
        }, param);
    }
}
