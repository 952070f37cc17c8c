/*
 * Stand-in for the QQ SDK's Tencent (the QQ SDK is not served). login, shareToQQ and shareToQzone
 * open AuthActivity, the stand-in for the QQ app, for a result from the calling activity (request
 * codes 11101 login, 10103 QQ, 10104 QZone, as the SDK's); it answers the listener and, for a
 * login, returns the login JSON as the result's "key_response" extra, as the SDK does. A login
 * keeps the token, so isSessionValid() holds until it expires.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {

    static final int REQUEST_LOGIN = 11101;
    static final int REQUEST_QQ_SHARE = 10103;
    static final int REQUEST_QZONE_SHARE = 10104;

    /** The instance whose request AuthActivity is answering. */
    static Tencent sAsking;

    final String mAppId;
    IUiListener mListener;
    private String mAccessToken;
    private long mExpiresAt;

    private Tencent(String appId) {
        mAppId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public boolean isSessionValid() {
        return mAccessToken != null && System.currentTimeMillis() < mExpiresAt;
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        Bundle params = new Bundle();
        params.putString("scope", scope);
        open(activity, REQUEST_LOGIN, params, listener);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        open(activity, REQUEST_QQ_SHARE, params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        open(activity, REQUEST_QZONE_SHARE, params, listener);
    }

    void setAccessToken(String token, long expiresInSeconds) {
        mAccessToken = token;
        mExpiresAt = System.currentTimeMillis() + expiresInSeconds * 1000;
    }

    private void open(Activity activity, int requestCode, Bundle params, IUiListener listener) {
        sAsking = this;
        mListener = listener;
        Intent intent = new Intent(activity, AuthActivity.class);
        intent.putExtras(params);
        intent.putExtra(AuthActivity.EXTRA_REQUEST, requestCode);
        activity.startActivityForResult(intent, requestCode);
    }
}
