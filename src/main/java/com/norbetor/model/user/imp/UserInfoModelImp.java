/*
 * Loads a user's profile counts from the server and merges them into the locally cached user.
 * getUserInfo sends userId through HttpManager and receives the reply in an anonymous
 * HttpCallback. On a usable response it parses the body into TempUserInfo, and
 * updateSharePUserInfo writes the counts into BaseApp's user and SharedPreferences. Only after
 * that is the listener told that the load succeeded.
 */
package com.norbetor.model.user.imp;

import android.content.Context;
import android.text.TextUtils;

import com.norbetor.app.BaseApp;
import com.norbetor.bean.user.TempUserInfo;
import com.norbetor.bean.user.User;
import com.norbetor.constant.NetApi;
import com.norbetor.model.user.IUserInfoModel;
import com.telrofen.cmnObject.net.HttpCallback;
import com.telrofen.cmnObject.net.HttpManager;
import com.telrofen.cmnObject.util.GsonUtil;
import com.telrofen.cmnObject.util.SPUtil;

import java.util.HashMap;

//个人信息
public class UserInfoModelImp implements IUserInfoModel {

    /**
     * Each outcome the callback handles ends in a single listener call: onGetUserInfoSuccess after
     * the counts are stored, or onFail with either the server's msg or the failure text.
     */
    @Override
    public void getUserInfo(final Context context, String userId, final OnUserInfoFinishedListener listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        HttpManager manager = HttpManager.getInstance(context);
        manager.get(NetApi.MyUserInfo, new HttpCallback() {

            @Override
            public void onSuccess(int code, String value, String msg) {
                // Only code 0 counts as success; any other code reports failure with the
                // server's msg.
                if (code == NetApi.REQUEST_SUCCESS) {

                    // With code 0 but an empty body, failure is reported with the server's msg.
                    if (!TextUtils.isEmpty(value)) {
                        TempUserInfo tempUserInfo = GsonUtil.praseFromStringToBean(value, TempUserInfo.class);
                        // Storing happens before the success callback, so a listener that reads
                        // BaseApp's user or the saved preferences already sees the new counts.
                        updateSharePUserInfo(context, tempUserInfo);
                        listener.onGetUserInfoSuccess();
                    } else {
                        listener.onFail(msg);
                    }
                } else {
                    listener.onFail(msg);
                }
            }

            @Override
            public void onFailure(String value) {
                // A request that fails outright hands the listener the failure value itself, not a
                // server msg.
                listener.onFail(value);
            }
        }, params);
    }

    @Override
    public void updateUserInfo(Context context, String userId, String businessId, String password,
                               String userSig, String place, OnUserInfoFinishedListener listener) {

    }


    /**
     * Only the attention and fan counts come from the response, and every other field of the
     * current user stays as it was. The user is then written to BaseApp and, serialized by
     * GsonUtil, to SharedPreferences under sp_user_info, so the two copies match.
     */
    private void updateSharePUserInfo(Context context, TempUserInfo tempUserInfo) {
        User user = BaseApp.getInstance().getUser_2();
        user.setAttentionCount(tempUserInfo.getAttentionCount());
        user.setFansCount(tempUserInfo.getFansCount());
        BaseApp.getInstance().setUser(user);
        SPUtil.getInstance(context).putString("sp_user_info", GsonUtil.parseFromBeanToString(user));
    }
}
