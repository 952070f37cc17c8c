/*
 * Contract for fetching and updating a user's profile. The success callbacks carry no data and
 * only signal completion, while onFail carries a message for either request.
 */
package com.norbetor.model.user;

import android.content.Context;

public interface IUserInfoModel {

    public interface OnUserInfoFinishedListener {

        void onGetUserInfoSuccess();

        void onUpdateUserInfoSuccess();

        void onFail(String info);
    }

    void getUserInfo(Context context,String userId,OnUserInfoFinishedListener onUserInfoFinishedListener);

    void updateUserInfo(Context context,String userName, String sex,String place,String signature,String userId,OnUserInfoFinishedListener onUserInfoFinishedListener);
}
