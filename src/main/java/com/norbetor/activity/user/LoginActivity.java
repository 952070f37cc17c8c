/*
 * Signs the user in with a country-prefixed phone number and a password, and links out to
 * registration, password recovery and the country picker. LoginPresenter reads the form through
 * getPhone and getPassword and reports back through fail, success and the dialog methods. On
 * success it sets the Nju_isLogin preference to false, broadcasts action.refresh, sets result code
 * 1 and closes. On the first login it also opens RecommendActivity.
 */
package com.norbetor.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbetor.R;
import com.norbetor.base.BaseActivity;
import com.norbetor.base.BasePresenter;
import com.norbetor.presenter.user.LoginPresenter;
import com.norbetor.util.DialogUtil;
import com.norbetor.util.SharedPrefsUtil;
import com.norbetor.util.ToastUtils;
import com.norbetor.view.user.LoginView;
import com.telrofen.cmnObject.ui.searchView.SearchView;

public class LoginActivity extends BaseActivity<LoginPresenter> implements View.OnClickListener, LoginView {
    private TextView country;
    private TextView country_code;
    /**
     * Tapping it opens CountryActivity under request code 12.
     */
    private LinearLayout iv_right;
    private TextView mTvForgetPassword;
    private TextView mTvNewUser;
    private TextView mTvSubmit;
    private SearchView mSvPhone;
    private SearchView mSvPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        updateTitle(getString(R.string.mine_login_in));
        mTvForgetPassword = (TextView) findViewById(R.id.tv_login_forget_password);
        mTvNewUser = (TextView) findViewById(R.id.tv_login_new_user);
        mTvSubmit = (TextView) findViewById(R.id.tv_login_submit);
        mSvPhone = (SearchView) findViewById(R.id.et_title);
        mSvPassword = (SearchView) findViewById(R.id.sv_password);
        country_code = (TextView) findViewById(R.id.tv);
        country = (TextView) findViewById(R.id.tv1);
        iv_right = (LinearLayout) findViewById(R.id.but);
        mTvNewUser.setOnClickListener(this);
        mTvForgetPassword.setOnClickListener(this);
        mTvSubmit.setOnClickListener(this);
        iv_right.setOnClickListener(this);
    }

    @Override
    protected void onBack() {
        super.onBack();
        finish();
        overridePendingTransition(R.anim.activity_go_out, R.anim.activity_go_in);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected BasePresenter getPresenter() {
        return new LoginPresenter(this, mContext);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login_new_user:
                //新用户注册
                startActivity(RegisterActivity.class, null);
                break;
            case R.id.tv_login_forget_password:
                //忘记密码
                startActivity(ForgetPasswordActivity.class, null);
                break;
            case R.id.tv_login_submit:
                //提交
                mBasePresenter.login();
                break;
            case R.id.but:
                Intent intent = new Intent();
                intent.setClass(this, CountryActivity.class);
                startActivityForResult(intent, 12);
                overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only request code 12 is handled here; super runs after the switch for every request
        // code.
        switch (requestCode) {
            case 12:
                // The chosen dialing code is what getPhone() puts in front of the number.
                if (resultCode == RESULT_OK) {
                    Bundle extras = data.getExtras();
                    String countryName = extras.getString("countryName");
                    String countryNumber = extras.getString("countryNumber");
                    country_code.setText(countryNumber);
                    country.setText(countryName);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void fail(String msg) {
        // A null or empty message falls back to the toast_apply_fail string.
        ToastUtils.showToast(mContext, TextUtils.isEmpty(msg) ? getResources().getString(R.string.toast_apply_fail) : msg);
    }

    @Override
    public void success() {


        SharedPrefsUtil.putValue(mContext,"Nju_isLogin",false);
        sendBroadcast(new Intent("action.refresh"));
        // Set before finish() so the calling screen receives result code 1.
        setResult(1);
        // first_Login counts as false when absent. It is removed before RecommendActivity starts,
        // so that page opens after only one login.
        if (SharedPrefsUtil.getValue(this, "first_Login", false)) {
            SharedPrefsUtil.removeValue(this, "first_Login");
            Intent intent = new Intent(this, RecommendActivity.class);
            startActivity(intent);
        }
        // finish() runs in both branches, so a started RecommendActivity stays on screen once this
        // page closes.
        finish();



    }

    @Override
    public void showDialog() {
        DialogUtil.showLoadDiadlog(mContext);
    }

    @Override
    public void dismissDialog() {
        DialogUtil.dismiss(mContext);
    }

    @Override
    public String getPhone() {
        // Same format as on the password-recovery page: plus signs are dropped and a dash goes
        // before the number, e.g. "+1" and "5550100" give "1-5550100".
        String replace = country_code.getText().toString().replace("+", "");
        return replace + "-" + mSvPhone.getText();
    }

    @Override
    public String getPassword() {
        return mSvPassword.getText();
    }
}
