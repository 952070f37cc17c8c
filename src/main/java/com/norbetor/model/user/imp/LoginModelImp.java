/*
 * Logs a user in by sending the phone number and the MD5 password digest to the login endpoint. On
 * success, the body is parsed into a User, set on the BaseApp singleton and saved as JSON under
 * the key sp_user_info. This all happens before onSuccess fires, so listeners can read the stored
 * user immediately.
 */
package com.norbetor.model.user.imp;

import android.content.Context;

import com.google.gson.Gson;
import com.norbetor.app.BaseApp;
import com.norbetor.bean.user.User;
import com.norbetor.constant.NetApi;
import com.norbetor.model.user.ILoginModel;
import com.sina.weibo.sdk.utils.LogUtil;
import com.telrofen.cmnObject.net.HttpCallback;
import com.telrofen.cmnObject.net.HttpManager;
import com.telrofen.cmnObject.util.GsonUtil;
import com.telrofen.cmnObject.util.SPUtil;
import com.telrofen.cmnObject.util.StringUtil;

import java.util.HashMap;

public class LoginModelImp implements ILoginModel {


    @Override
    public void login(String name, String password, final OnLoginFinishedListener listener, final Context context) {

        HashMap<String,String> params = new HashMap<>();
        params.put("phoneNo",name);
        params.put("password",StringUtil.md5(password));

        HttpManager manager = HttpManager.getInstance(context);
        manager.get(NetApi.Login, new HttpCallback() {
            @Override
            public void onSuccess(int responseCode, String value, String message) {
                LogUtil.i("kiki", "value===" + value);
                if (responseCode == NetApi.REQUEST_SUCCESS) {
                    Gson gson = new Gson();
                    User bean = gson.fromJson(value, User.class);
                    // Storing must come before onSuccess; otherwise a listener that reads
                    // BaseApp's user or the saved preference would see the previous state.
                    handleLoginInfo(context, bean);
                    listener.onSuccess();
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

    /**
     * Keeps two copies of the user: one in memory on BaseApp and one as JSON in preferences under
     * sp_user_info.
     */
    private void handleLoginInfo(Context context, User bean) {
        BaseApp.getInstance().setUser(bean);
        SPUtil.getInstance(context).putString("sp_user_info", GsonUtil.parseFromBeanToString(bean));
    }
}
