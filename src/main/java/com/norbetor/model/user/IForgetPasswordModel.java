/*
 * Contract for the forgotten-password flow: a phone check and a password reset. Their outcomes
 * arrive as onSuccess and onResetSuccess respectively, or as onFail.
 */
package com.norbetor.model.user;

import android.content.Context;

public interface IForgetPasswordModel {

    public interface OnRegisterFinishedListener {
        void onSuccess();

        void onFail(String info);
        void onResetSuccess();
    }

    void checkPhone(String name, final OnRegisterFinishedListener onRegisterFinishedListener);

    void resetPsd(Context context, String phoneNo, String psd, final OnRegisterFinishedListener onRegisterFinishedListener);
}
