/*
 * Application subclass that, once onCreate runs, keeps itself and its context in static fields so
 * other code can reach them. It also gets the SPUtil instance and starts the SMS verification SDK
 * through SMSVerifyUtil. The current User is read from preferences as JSON by getUser_2 or set in
 * memory by setUser.
 */
package com.norbetor.app;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.norbetor.bean.user.User;
import com.norbetor.util.SMSVerifyUtil;
import com.telrofen.cmnObject.util.GsonUtil;
import com.telrofen.cmnObject.util.LogUtil;
import com.telrofen.cmnObject.util.SPUtil;

public class BaseApp extends Application{

    private static BaseApp mInstance;
    private static Context context = null;
    private User mUser;
    private SPUtil mSPUtil;

    public static void setContext(Context context) {
        BaseApp.context = context;
    }

    /**
     * Returns the instance stored in onCreate. If called before that, it builds a plain BaseApp
     * and keeps it instead.
     */
    public static BaseApp getInstance() {
        if (mInstance == null) {
            mInstance = new BaseApp();
        }
        return mInstance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        context = this;
        mSPUtil = SPUtil.getInstance(context);
        SMSVerifyUtil.getInstance().initSdk(this, "YOUR_MOB_SMS_APP_KEY", "YOUR_MOB_SMS_APP_SECRET");

    }

    /**
     * Reads the JSON string under sp_user_info each time and parses it with GsonUtil into a User.
     * That result replaces mUser, including any value given earlier to setUser.
     */
    public User getUser_2(){
        mSPUtil = SPUtil.getInstance(context);
        String userInfo = mSPUtil.getString("sp_user_info");
        mUser = GsonUtil.praseFromStringToBean(userInfo,User.class);
        return mUser;
    }

    /**
     * Stores the user only in memory and never writes it to SPUtil. The user must not be null,
     * because its id is read for the log first.
     */
    public void setUser(User user) {

        LogUtil.logI("设置user"+user.getUserId());
        mUser = user;
        LogUtil.logI(mUser.getBusinessId());
    }

    public static Context getContext(){
        return context;
    }


}
