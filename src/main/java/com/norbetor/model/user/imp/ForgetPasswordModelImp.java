/*
 * Resets a forgotten password by sending the phone number and the MD5 digest of the new password
 * in a GET request, then reports onResetSuccess or onFail. The phone-check step makes no request
 * and calls onSuccess before checkPhone returns.
 */
package com.norbetor.model.user.imp;

import android.content.Context;

import com.norbetor.constant.NetApi;
import com.norbetor.model.user.IForgetPasswordModel;
import com.telrofen.cmnObject.net.HttpCallback;
import com.telrofen.cmnObject.net.HttpManager;
import com.telrofen.cmnObject.util.StringUtil;

import java.util.HashMap;

public class ForgetPasswordModelImp implements IForgetPasswordModel {


    @Override
    public void checkPhone(String name, OnRegisterFinishedListener onRegisterFinishedListener) {
        onRegisterFinishedListener.onSuccess();
    }

    /**
     * 重置密码
     *
     * @param context
     * @param phoneNo
     * @param psd
     * @param listener
     */
    @Override
    public void resetPsd(Context context, String phoneNo, String psd, final OnRegisterFinishedListener listener) {

        HashMap<String, String> params = new HashMap<>();
        params.put("phoneNo", phoneNo);
        // Hashed with the same StringUtil.md5 used at login and registration, so the new password
        // matches what LoginModelImp later sends.
        params.put("password", StringUtil.md5(psd));

        HttpManager manager = HttpManager.getInstance(context);
        manager.get(NetApi.ForgetPassword, new HttpCallback() {
            @Override
            public void onSuccess(int responseCode, String responseContent, String message) {
                if (responseCode == NetApi.REQUEST_SUCCESS) {
                    // Success is signalled with onResetSuccess, not onSuccess, so callers can tell
                    // the reset apart from the phone check on the shared listener.
                    listener.onResetSuccess();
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
