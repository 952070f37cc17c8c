/*
 * Password change for the signed-in user: the SMS code is sent to the phone number of the cached
 * user from mApp.getUser_2(), not to anything typed. The user enters that code in the sv_phone
 * input and a new password in mSvnewpasword, and getVerify and getNewPsd hand these to
 * ForgetPasswordPresenter. Submitting runs checkPhone2 and then, from success(), resetPsd2, both
 * with the cached number. A finished reset ends in resetSuccess, which opens LoginActivity under
 * request code 1. A result code of 1 from that screen opens Main2Activity and closes this one.
 */
package com.norbetor.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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

public class RevisepsswordActivity extends BaseActivity<ForgetPasswordPresenter>implements View.OnClickListener,ForgetPasswordView{
    private TextView tv_get_verifycode;
    private TextView tv_login_submit;
    private SearchView sv_phone;
    private SearchView mSvnewpasword;
    private  String mPhoneNo;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_revisepassword;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void onBack() {
        super.onBack();
        finish();
        overridePendingTransition(R.anim.activity_go_out, R.anim.activity_go_in);
    }

    private void initView() {
        updateTitle(getString(R.string.mine_revisepassword));
        tv_get_verifycode = (TextView) findViewById(R.id.tv_get_verifyCode);
        sv_phone = (SearchView) findViewById(R.id.et_title);
        mSvnewpasword = (SearchView) findViewById(R.id.sv_new_pasword);
        tv_login_submit = (TextView) findViewById(R.id.tv_login_submit);
        tv_get_verifycode.setOnClickListener(this);
        tv_login_submit.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // All three values are read on every click, so a signed-in user must be cached even when
        // only the get-code button is pressed.
        String newpasword = mSvnewpasword.getText().toString().trim();
            String   sv_phone1 = sv_phone.getText().toString().trim();
        String phoneNo = mApp.getUser_2().getPhoneNo();
            switch (v.getId()) {
                case R.id.tv_get_verifyCode: {
                    // getSms2 is given the stored number; the presenter still receives the
                    // get-code TextView through getVerifyTv.
                    mBasePresenter.getSms2(phoneNo);
                    break;
                }
                case R.id.tv_login_submit: {
                    // An empty code or an empty password shows a toast and skips checkPhone2.
                    // resetPsd2 runs from success(), once the code has been checked.
                    if(TextUtils.isEmpty(sv_phone1)){
                        ToastOpt.createToast(mContext,"请输入正确的验证码");
                    }else if( TextUtils.isEmpty(newpasword)){
                        ToastOpt.createToast(mContext,"请输入新密码");
                    }else{
                        // The presenter takes the code from getVerify; the trimmed locals only
                        // serve the empty checks.
                        mBasePresenter.checkPhone2(phoneNo);
                    }
                break;
                }
            }
    }

    @Override
    protected BasePresenter getPresenter() {
        return new ForgetPasswordPresenter(this, mContext);
    }

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // Any other result code from the login screen leaves this screen open.
                if(resultCode == 1) {
                    startActivity(new Intent(RevisepsswordActivity.this,Main2Activity.class));
                    finish();
                    overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                }
                break;

            default:
                break;
        }
    }


    @Override
    public String getPhone() {
        return mPhoneNo;
    }

    @Override
    public TextView getVerifyTv() {
        return tv_get_verifycode;
    }

    @Override
    public String getVerify() {
        // The sv_phone input holds the SMS code, so its text is the verification code.
        return sv_phone.getText();
    }
    @Override
    public String getNewPsd() {
        return mSvnewpasword.getText();
    }

    @Override
    public String getNoPhone() {
        return mPhoneNo;
    }

    @Override
    public void resetSuccess() {
        dismissDialog();
        // The "action.refresh" broadcast and the removal of "Nju_isLogin" happen before the login
        // screen opens.
        sendBroadcast(new Intent("action.refresh"));
        SharedPrefsUtil.removeValue(this, "Nju_isLogin");
        Intent intent = new Intent(RevisepsswordActivity.this, LoginActivity.class);
        // Request code 1 is matched in onActivityResult, where result code 1 opens Main2Activity.
        startActivityForResult(intent, 1);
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
        // The dialog is hidden before resetPsd2 starts the second request with the cached number.
        mBasePresenter.resetPsd2(mApp.getUser_2().getPhoneNo());
    }

    @Override
    public void showDialog() {
        DialogUtil.showLoadDiadlog(this);
    }

    @Override
    public void dismissDialog() {
        DialogUtil.dismiss(this);
    }

}
