/*
 * Gets a boolean check result, a success or a failure message, gives its phone, password and
 * verify-code strings, and exposes the verify-code and register TextViews directly.
 */
package com.norbetor.view.user;

import android.widget.TextView;

import com.norbetor.base.IBaseView;

/**
 * 用户注册界面view
 */

public interface RegisterView extends IBaseView{
    void checkRegisterSuccess(boolean isCheckend);
    void success();
    void fail(String msg);
    String getPhone();
    String getNoPhone();
    String getPassword();
    String getVerifyCode();
    TextView getVerifyTv();
    TextView getRegisterTv();
}
