/*
 * Stand-in for the Weibo SDK's WeiboShareSDK (the Weibo SDK is not served). isWeiboAppInstalled
 * asks the PackageManager for the Weibo app (com.sina.weibo); sendRequest hands the post's text
 * to that app through Android's ACTION_SEND (the local image is not attached: a file: URI may not
 * leave the app).
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class WeiboShareSDK {

    static final String WEIBO_PACKAGE = "com.sina.weibo";

    public static IWeiboShareAPI createWeiboAPI(final Context context, String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean registerApp() {
                return isWeiboAppInstalled();
            }

            @Override
            public boolean isWeiboAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request) {
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setPackage(WEIBO_PACKAGE);
                send.setType("text/plain");
                send.putExtra(Intent.EXTRA_TEXT, request.multiMessage.textObject.text);
                activity.startActivity(send);
                return true;
            }
        };
    }
}
