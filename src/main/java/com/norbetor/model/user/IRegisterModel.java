/*
 * Contract for registration: registering credentials, checking whether a phone number is already
 * registered, and a verification step. Outcomes arrive on one shared listener, which includes a
 * boolean callback for the phone check.
 */
package com.norbetor.model.user;

import android.content.Context;

public interface IRegisterModel {

    public interface OnRegisterFinishedListener {
        void onSuccess();

        void onFail(String info);

        void onCheckIsRegisterSuccess(boolean isRegister);
    }

    void register(String name, String password, final OnRegisterFinishedListener onRegisterFinishedListener);

    void checkPhoneIsRegister(Context context,String phoneNo, final OnRegisterFinishedListener onRegisterFinishedListener);

    void verify(final OnRegisterFinishedListener onRegisterFinishedListener);
}
