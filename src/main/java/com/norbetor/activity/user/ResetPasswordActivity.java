/*
 * Last step of the forgot-password flow: it takes the phone number from the "Intent_User_Params1"
 * extra, reads the new password from one input and lets ForgetPasswordPresenter do the reset. The
 * presenter pulls its inputs through the view getters and answers through showDialog,
 * dismissDialog, fail and resetSuccess. After a reset the user is sent to LoginActivity under
 * request code 1. A result code of 1 from that screen opens Main2Activity and closes this one.
 */
package com.norbetor.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norbetor.R;
import com.norbetor.activity.Main2Activity;
import com.norbetor.base.BaseActivity;
import com.norbetor.base.BasePresenter;
import com.norbetor.presenter.user.ForgetPasswordPresenter;
import com.norbetor.util.DialogUtil;
import com.norbetor.util.SharedPrefsUtil;
import com.norbetor.view.user.ForgetPasswordView;
import com.telrofen.cmnObject.ui.searchView.SearchView;
import com.telrofen.cmnObject.util.ToastOpt;

public class ResetPasswordActivity extends BaseActivity<ForgetPasswordPresenter> implements View.OnClickListener, ForgetPasswordView {
    private String mPhoneNo = "";
    private SearchView mNewPsdSV;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_password;
    }

    @Override
    protected BasePresenter getPresenter() {
        return new ForgetPasswordPresenter(this, mContext);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getStringExtra yields null when the extra is absent, and that null replaces the ""
        // default. Both getPhone and getNoPhone return this value.
        mPhoneNo = getIntent().getStringExtra("Intent_User_Params1");
        initView();
    }

    @Override
    protected void onBack() {
        super.onBack();
        finish();
        overridePendingTransition(R.anim.activity_go_out, R.anim.activity_go_in);
    }

    private void initView() {
        updateTitle(getString(R.string.mine_forget_password_title));
        mNewPsdSV = (SearchView) findViewById(R.id.arp_sv_psd);
        findViewById(R.id.arp_tv_sure).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.arp_tv_sure: {
                // The click passes nothing; the presenter reads getPhone and getNewPsd itself.
                mBasePresenter.resetPsd();
                break;
            }
            default:
                break;
        }

    }

    @Override
    public String getPhone() {
        return mPhoneNo;
    }

    /**
     * This screen has no code field, so the view answers with null here and with an empty string
     * from getVerify.
     */
    @Override
    public TextView getVerifyTv() {
        return null;
    }

    @Override
    public String getVerify() {
        return "";
    }

    @Override
    public String getNewPsd() {
        return mNewPsdSV.getText();
    }

    @Override
    public String getNoPhone() {
        return mPhoneNo;
    }

    @Override
    public void resetSuccess() {
        dismissDialog();
        sendBroadcast(new Intent("action.refresh"));
        SharedPrefsUtil.removeValue(this, "Nju_isLogin");
        // The login screen is opened for a result with request code 1, which onActivityResult
        // checks below.
        startActivityForResult(new Intent(ResetPasswordActivity.this, LoginActivity.class), 1);
        overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
    }

    @Override
    public void fail(String msg) {
        dismissDialog();
        ToastOpt.createToast(this, msg);
    }

    @Override
    public void success() {
        dismissDialog();
    }

    @Override
    public void showDialog() {
        DialogUtil.showLoadDiadlog(this);
    }

    @Override
    public void dismissDialog() {
        DialogUtil.dismiss(this);
    }

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
        switch (requestCode) {
            case 1: {
                // Only result code 1 leads on to Main2Activity; any other result leaves this
                // screen open.
                if (resultCode == 1) {
                    startActivity(new Intent(ResetPasswordActivity.this, Main2Activity.class));
                    finish();
                    overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                }
                break;
            }
        }
        // The base class receives every result after the switch, including request code 1.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
