/*
 * Stand-in for the Weibo SDK's IWeiboShareAPI (the Weibo SDK is not served), see WeiboShareSDK.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;

public interface IWeiboShareAPI {

    boolean registerApp();

    boolean isWeiboAppInstalled();

    boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request);
}
