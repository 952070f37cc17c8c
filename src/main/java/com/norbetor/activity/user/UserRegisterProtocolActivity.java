/*
 * Static screen that shows the registration agreement layout under its title. Back closes it with
 * the same slide-out animation pair the other pages use.
 */
package com.norbetor.activity.user;

import android.os.Bundle;

import com.norbetor.R;
import com.norbetor.base.BaseActivity;
import com.norbetor.base.BasePresenter;

/**
 * 用户注册协议
 */
public class UserRegisterProtocolActivity extends BaseActivity<BasePresenter> {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_register_protocol;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateTitle(getString(R.string.acct_protocol_title));
    }

    @Override
    protected void onBack() {
        super.onBack();
        finish();
        overridePendingTransition(R.anim.activity_go_out, R.anim.activity_go_in);
    }
}
