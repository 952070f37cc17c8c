/*
 * Collects a phone number, verification code and password for registration and passes the requests
 * to a RegisterPresenter. It implements RegisterView, whose getters expose the inputs and whose
 * callbacks close the loading dialog and act on the result. Clicks open the country picker, ask
 * for an SMS code, submit after local checks, or show the agreement. The picker's result fills in
 * the dial code and country name, and the dial code is joined to the number in getPhone. When the
 * number turns out not to be registered yet, the combined number and password go on to the
 * identification screen.
 */
package com.norbetor.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbetor.R;
import com.norbetor.base.BaseActivity;
import com.norbetor.base.BasePresenter;
import com.norbetor.presenter.user.RegisterPresenter;
import com.norbetor.util.DialogUtil;
import com.norbetor.view.user.RegisterView;
import com.telrofen.cmnObject.ui.searchView.SearchView;
import com.telrofen.cmnObject.util.ToastOpt;

/**
 * 手机注册
 */

public class RegisterActivity extends BaseActivity<RegisterPresenter> implements View.OnClickListener, RegisterView {

    /**
     * Set to the newest instance in onCreate; cleared in onDestroy.
     */
    public static RegisterActivity instance;

    // 手机号码
    private SearchView mSvPhone;
    // 验证码
    private SearchView mSvVerifyCode;
    // 密码
    private SearchView mPsdSV;
    // 获取验证码按钮
    private TextView mTvGetVerify;
    // 协议
    private TextView mTvProtocol;
    // 注册按钮
    private TextView mTvLoginSubmit;
    // 是否同意协议
    private CheckBox mAgreeCB;

    /**
     * Dial code text as chosen in the country picker, possibly with a leading "+". country shows
     * the name, and iv_right is the tappable row that opens the picker.
     */
    private TextView country_code;
    private LinearLayout iv_right;
    private TextView country;

    @Override
    protected void onBack() {
        super.onBack();
        finish();
        overridePendingTransition(R.anim.activity_go_out, R.anim.activity_go_in);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        initView();
    }

    @Override
    protected void onDestroy() {
        // Clears the field only if it still points here, so a destroyed older instance does not
        // wipe out the reference held for a newer one.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    private void initView() {
        updateTitle(getString(R.string.mine_register));

        mTvProtocol = (TextView) findViewById(R.id.tv_protocol);
        mTvGetVerify = (TextView) findViewById(R.id.tv_get_verifyCode);
        mSvPhone = (SearchView) findViewById(R.id.et_title);
        mSvVerifyCode = (SearchView) findViewById(R.id.sv_verify_code);
        mPsdSV = (SearchView) findViewById(R.id.sv_password);
        mTvLoginSubmit = (TextView) findViewById(R.id.ar_tv_loginSubmit);
        mAgreeCB = (CheckBox) findViewById(R.id.ar_cb_agree);
        country_code = (TextView) findViewById(R.id.tv);
        country = (TextView) findViewById(R.id.tv1);
        iv_right = (LinearLayout) findViewById(R.id.but);

        iv_right.setOnClickListener(this);
        mTvGetVerify.setOnClickListener(this);
        mTvLoginSubmit.setOnClickListener(this);
        mTvProtocol.setOnClickListener(this);
    }

    @Override
    protected BasePresenter getPresenter() {
        return new RegisterPresenter(this, mContext);
    }

    @Override
    public void onClick(View v) {
        // Both inputs are read on every click, but only the submit branch uses them.
        String phone = mSvPhone.getText().toString();
        String pswsv = mPsdSV.getText().toString();
        switch (v.getId()) {
            case R.id.but:
                Intent intent = new Intent();
                intent.setClass(this, CountryActivity.class);
                startActivityForResult(intent, 12);
                overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                break;
            case R.id.tv_get_verifyCode:
                // 获取验证码
                mBasePresenter.getSms();
                break;
            case R.id.ar_tv_loginSubmit:
                // Checks run in order: empty phone, then empty password, then the agreement box.
                // Only when all three pass does register go to the presenter.
                if (TextUtils.isEmpty(phone)) {
                    ToastOpt.createToast(mContext, "电话号码不能为空");
                    return;
                }

                if (TextUtils.isEmpty(pswsv)) {
                    ToastOpt.createToast(mContext, "密码不能为空");
                } else if (mAgreeCB.isChecked()) {
                    mBasePresenter.register();
                } else {
                    ToastOpt.createToast(mContext, "请先同意注册协议");
                }
                break;
            case R.id.tv_protocol:
                startActivity(new Intent(this, UserRegisterProtocolActivity.class));
                overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 12:
                // Only a RESULT_OK reply is read for the extras. The dial code goes to
                // country_code, which getPhone and checkRegisterSuccess read.
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    String countryName = bundle.getString("countryName");
                    String countryNumber = bundle.getString("countryNumber");
                    country_code.setText(countryNumber);
                    country.setText(countryName);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String getPhone() {
        // Strips every "+" from the dial code and joins it to the typed number with a dash; for
        // example, "+86" and "123" give "86-123".
        String replace = country_code.getText().toString().replace("+", "");
        return replace + "-" + mSvPhone.getText();
    }

    @Override
    public String getNoPhone() {
        // Returns the typed number alone, without the dial code prefix that getPhone adds.
        return mSvPhone.getText();
    }

    @Override
    public String getVerifyCode() {
        return mSvVerifyCode.getText();
    }

    @Override
    public String getPassword() {
        return mPsdSV.getText();
    }

    @Override
    public TextView getVerifyTv() {
        return mTvGetVerify;
    }

    @Override
    public TextView getRegisterTv() {
        return mTvLoginSubmit;
    }

    /**
     * Both outcomes close the loading dialog; a failure also shows the presenter's message as a
     * toast.
     */
    @Override
    public void fail(String msg) {
        dismissDialog();
        ToastOpt.createToast(this, msg);
    }

    @Override
    public void success() {
        dismissDialog();
    }

    /**
     * true means the number is already taken, and only a toast is shown. false continues
     * registration by passing the dial-code-prefixed, trimmed number and the trimmed password to
     * SchoolfellowIdentificationActivity.
     */
    @Override
    public void checkRegisterSuccess(boolean bRegister) {
        dismissDialog();
        if (bRegister) {
            ToastOpt.createToast(this, getResources().getString(R.string.toast_register_already));
        } else {
            Intent intent = new Intent(this, SchoolfellowIdentificationActivity.class);
            intent.putExtra("Intent_User_Params1", country_code.getText().toString().replace("+", "") + "-" + mSvPhone.getText().toString().trim());
            intent.putExtra("Intent_User_Params2", mPsdSV.getText().toString().trim());
            startActivity(intent);
        }
    }

    @Override
    public void showDialog() {
        DialogUtil.showLoadDiadlog(mContext);
    }

    @Override
    public void dismissDialog() {
        DialogUtil.dismiss(mContext);
    }
}
