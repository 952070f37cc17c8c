/*
 * Callback for third-party login results; both success and failure deliver a JSON object.
 */
package com.telrofen.cmnObject.thridLogin;

import org.json.JSONObject;

/**
 * 第三方登录结果回调
 */
public interface OnOauthDoneListener {

	void onOauthSuccess(JSONObject object);

	void onOauthFailure(JSONObject object);
}
