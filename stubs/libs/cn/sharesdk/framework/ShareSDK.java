/*
 * Stand-in for Mob ShareSDK (not served; no share service can be reached here): initSDK keeps the
 * application context, and the platform list holds the platforms the app names. Sharing on a
 * platform hands the text and link to Android's own share sheet (see Platform).
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    private static final String[] PLATFORMS = {"Wechat", "WechatMoments", "WechatFavorite", "QQ", "QZone", "SinaWeibo"};
    static Context sContext;

    public static void initSDK(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void initSDK(Context context, String appKey) {
        initSDK(context);
    }

    public static Platform[] getPlatformList() {
        Platform[] list = new Platform[PLATFORMS.length];
        for (int i = 0; i < PLATFORMS.length; i++) {
            list[i] = new Platform(PLATFORMS[i]);
        }
        return list;
    }
}
