/*
 * Adds to the base view success callbacks for fetching and updating user info, a failure message,
 * and a user id string.
 */
package com.norbetor.view.user;

import com.norbetor.base.IBaseView;

/**
 * 个人信息界面view
 */

public interface UserInfoView extends IBaseView{

    void getUserInfoSuccess();
    void updateUserInfoSuccess();
    void fail(String msg);
    String getUserId();
}
