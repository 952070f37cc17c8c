/*
 * Contract for logging in with a name and password, reporting onSuccess or onFail with a message.
 */
package com.norbetor.model.user;

import android.content.Context;

public interface ILoginModel {

    public interface OnLoginFinishedListener {
        void onSuccess();

        void onFail(String info);
    }

    void login(String name, String password, OnLoginFinishedListener onLoginFinishedListener, Context context);
}
