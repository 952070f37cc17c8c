/*
 * Contract for resetting a password: it gets a result for each step or a failure message, gives
 * the verify code, phone and new password as strings, and exposes the verify-code TextView itself.
 */
package com.norbetor.view.user;

import android.widget.TextView;

import com.norbetor.base.IBaseView;

/**
 * 忘记密码界面view
 */

public interface ForgetPasswordView extends IBaseView{

    void success();
    void resetSuccess();
    void fail(String msg);
    String getVerify();
    String getPhone();
    String getNoPhone();
    String getNewPsd();
    TextView getVerifyTv();
}
