/*
 * Handles the registration steps. Only checkPhoneIsRegister contacts the server, sending the phone
 * number in a GET request. The register and verify methods call onSuccess synchronously, before
 * they return.
 */
package com.norbetor.model.user.imp;

import android.content.Context;
import android.text.TextUtils;

import com.norbetor.constant.NetApi;
import com.norbetor.model.user.IRegisterModel;
import com.sina.weibo.sdk.utils.LogUtil;
import com.telrofen.cmnObject.net.HttpCallback;
import com.telrofen.cmnObject.net.HttpManager;

import java.util.HashMap;

public class RegisterModelImp implements IRegisterModel {

    @Override
    public void register(String name, String password, final OnRegisterFinishedListener listener) {
        listener.onSuccess();

    }

    @Override
    public void verify(OnRegisterFinishedListener onRegisterFinishedListener) {
        onRegisterFinishedListener.onSuccess();
    }


    @Override
    public void checkPhoneIsRegister(Context context, String phoneNo, final OnRegisterFinishedListener listener) {

        HashMap<String, String> params = new HashMap<>();
        params.put("phoneNo", phoneNo);


        HttpManager manager = HttpManager.getInstance(context);
        manager.get(NetApi.CheckPhoneIsRegister, new HttpCallback() {
            @Override
            public void onSuccess(int responseCode, String responseContent, String message) {
                LogUtil.i("kiki", "value===" + responseContent);
                // The check succeeds only when the code is REQUEST_SUCCESS and the body is exactly
                // the text false, which leads to onCheckIsRegisterSuccess(false). The callback is
                // therefore never given true.
                if (responseCode == NetApi.REQUEST_SUCCESS) {
                    if (!TextUtils.isEmpty(responseContent)) {
                        if ("false".equals(responseContent)) {
                            listener.onCheckIsRegisterSuccess(false);
                        } else {
                            // Any other non-empty body, for example true, goes to onFail with the
                            // server message rather than to onCheckIsRegisterSuccess.
                            listener.onFail(message);

                        }
                    } else {
                        // An empty body with a success code is also treated as a failure.
                        listener.onFail(message);

                    }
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
