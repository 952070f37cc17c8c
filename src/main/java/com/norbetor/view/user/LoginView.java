/*
 * The screen gives its phone and password strings and gets either a login success or a failure
 * message.
 */
package com.norbetor.view.user;

import com.norbetor.base.IBaseView;

/**
 * 用户登陆界面view
 */

public interface LoginView extends IBaseView{
    void success();
    void fail(String msg);
    String getPhone();
    String getPassword();
}
