/*
 * Loads a user's PermissionBean list with a GET to NetApi.Publish_Permission_List. A success code
 * delivers the parsed list. Any other code, and any transport failure, shows the toast_apply_fail
 * toast on the passed context and then calls onFail. Both HttpCallback paths therefore end in a
 * listener call.
 */
package com.norbetor.model.main.imp;

import android.content.Context;

import com.norbetor.R;
import com.norbetor.bean.main.PermissionBean;
import com.norbetor.constant.NetApi;
import com.norbetor.model.main.IPermissionSettingModel;
import com.telrofen.cmnObject.net.HttpCallback;
import com.telrofen.cmnObject.net.HttpManager;
import com.telrofen.cmnObject.util.GsonUtil;
import com.telrofen.cmnObject.util.LogUtil;
import com.telrofen.cmnObject.util.ToastOpt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PermissionSettingModelImp implements IPermissionSettingModel {
    @Override
    public void loadData(final Context context, final onRegisterFinishedListener listener, String userId) {
        HashMap<String, String> param = new HashMap<>();
        param.put("userId", userId);
        HttpManager mManager = HttpManager.getInstance(context);
        // This request uses GET rather than POST, and the user id goes in the same parameter map.
        mManager.get(NetApi.Publish_Permission_List, new HttpCallback() {
            @Override
            public void onSuccess(int code, String value, String msg) {
                List<PermissionBean> list = new ArrayList<>();
                if (code == NetApi.REQUEST_SUCCESS) {
                    // The body itself is the JSON list, not a "results" wrapper.
                    list = GsonUtil.paraeFromStringToList(value, PermissionBean.class);
                    LogUtil.logI(list.toString()+"");
                    listener.loadSuccess(list);
                } else {
                    ToastOpt.createToast(context, context.getResources().getString(R.string.toast_apply_fail));
                    listener.onFail();
                }
            }

            @Override
            public void onFailure(String value) {
                ToastOpt.createToast(context, context.getResources().getString(R.string.toast_apply_fail));
                listener.onFail();
            }
        }, param);
    }
}
