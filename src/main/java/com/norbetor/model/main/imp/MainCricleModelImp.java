/*
 * POSTs a user id and type to NetApi.My_Cricle_List and hands the parsed MyCircleBean list to the
 * listener. The listener also receives the same type, so one listener can tell which request each
 * list answers.
 */
package com.norbetor.model.main.imp;

import android.content.Context;

import com.norbetor.bean.main.MyCircleBean;
import com.norbetor.constant.NetApi;
import com.norbetor.model.main.IMainCricleModel;
import com.telrofen.cmnObject.net.HttpCallback;
import com.telrofen.cmnObject.net.HttpManager;
import com.telrofen.cmnObject.util.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainCricleModelImp implements IMainCricleModel {
    @Override
    public void loadCricleList(Context context, String userId, final String type, final onMainCricleListener listener) {
        HttpManager manager = HttpManager.getInstance(context);
        HashMap<String, String> param = new HashMap<>();
        param.put("userId", userId);
        param.put("type", type);
        manager.post(NetApi.My_Cricle_List, new HttpCallback() {
            @Override
            public void onSuccess(int code, String value, String msg) {
                List<MyCircleBean> list = new ArrayList<>();
                // The whole response body is parsed as the list, with no "results" wrapper. A
                // non-success code delivers an empty list.
                if (code == NetApi.REQUEST_SUCCESS)
                    list = GsonUtil.paraeFromStringToList(value, MyCircleBean.class);
                listener.loadData(type,list);
            }

            // Transport failures produce no callback, so the listener hears nothing in that case.
            @Override
            public void onFailure(String value) {
            }
        }, param);
    }
}
