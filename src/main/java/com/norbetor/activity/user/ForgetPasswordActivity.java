/*
 * Runs the forgotten-password flow: the user picks a country and enters a phone number and SMS
 * code. ForgetPasswordPresenter reads the form through the ForgetPasswordView getters and answers
 * through fail, success and the dialog methods. A country pick comes back under request code 12
 * and fills the two country labels. On success the full phone string is handed to
 * ResetPasswordActivity under request code 5, and when that screen returns result code 5 this page
 * closes as well.
 */
package com.norbetor.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbetor.R;
import com.norbetor.base.BaseActivity;
import com.norbetor.base.BasePresenter;
import com.norbetor.presenter.user.ForgetPasswordPresenter;
import com.norbetor.util.DialogUtil;
import com.norbetor.view.user.ForgetPasswordView;
import com.telrofen.cmnObject.ui.searchView.SearchView;

/**
 * 忘记密码页
 */
public class ForgetPasswordActivity extends BaseActivity<ForgetPasswordPresenter> implements View.OnClickListener, ForgetPasswordView {

    /**
     * Shows the chosen country's name; country_code holds its dialing code, which getPhone strips
     * of any plus sign.
     */
    private TextView country;
    private TextView country_code;
    /**
     * Tapping it opens CountryActivity for a country pick.
     */
    private LinearLayout iv_right;

    @Override
    protected void onBack() {
        super.onBack();
        finish();
        // Runs after finish() so the exit uses the go-out/go-in animations instead of the default
        // one.
        overridePendingTransition(R.anim.activity_go_out, R.anim.activity_go_in);
    }

    private SearchView mSvPhone;
    private SearchView mSvVerifyCode;
    private TextView mTvGetVerify;
    private TextView mTvNext;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        updateTitle(getString(R.string.mine_forget_password_title));
        mTvNext = (TextView) findViewById(R.id.tv_next);
        mTvGetVerify = (TextView) findViewById(R.id.tv_get_verifyCode);
        mSvPhone = (SearchView) findViewById(R.id.et_title);
        mSvVerifyCode = (SearchView) findViewById(R.id.sv_vertify_code);
        country_code = (TextView) findViewById(R.id.tv);
        country = (TextView) findViewById(R.id.tv1);
        iv_right = (LinearLayout) findViewById(R.id.but);

        iv_right.setOnClickListener(this);
        mTvNext.setOnClickListener(this);
        mTvGetVerify.setOnClickListener(this);
    }

    @Override
    protected BasePresenter getPresenter() {
        // Built with this activity as its view, so the presenter pulls form values through the
        // getters below and reports through fail and success.
        return new ForgetPasswordPresenter(this, mContext);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_verifyCode:
                //获取手机验证码
                mBasePresenter.getSms();
                break;
            case R.id.tv_next:
                //下一步
                mBasePresenter.checkPhone();
                break;
            case R.id.but:
                Intent intent = new Intent();
                intent.setClass(this, CountryActivity.class);
                // Request code 12 is matched in onActivityResult to read the chosen country.
                startActivityForResult(intent, 12);
                overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 12:
                // The picked name and dialing code fill the two country labels, and the code then
                // feeds getPhone().
                if (resultCode == RESULT_OK) {
                    // The extras are read directly, so the picker must return both countryName and
                    // countryNumber along with RESULT_OK.
                    Bundle extras = data.getExtras();
                    String countryName = extras.getString("countryName");
                    String countryNumber = extras.getString("countryNumber");
                    country_code.setText(countryNumber);
                    country.setText(countryName);
                }
                break;
            case 5:
                // Any other result from the reset screen leaves this page open for another try.
                if (resultCode == 5) {
                    finish();
                }
                break;
        }
    }

    @Override
    public String getPhone() {
        // Drops every '+' from the dialing code and joins it to the typed number with a dash, e.g.
        // code "+1" and number "5550100" give "1-5550100".
        String replace = country_code.getText().toString().replace("+", "");
        return replace + "-" + mSvPhone.getText();
    }

    @Override
    public String getNoPhone() {
        // The bare typed number, with no country code or dash.
        return mSvPhone.getText();
    }

    @Override
    public TextView getVerifyTv() {
        // Exposes the get-code button itself, not its text, to the presenter.
        return mTvGetVerify;
    }

    @Override
    public String getVerify() {
        return mSvVerifyCode.getText();
    }

    @Override
    public void fail(String msg) {
        // Only closes the loading dialog; msg is not shown on this page.
        dismissDialog();
    }


    @Override
    public void success() {
        dismissDialog();
        Intent intent = new Intent(mContext, ResetPasswordActivity.class);
        // Passes the same "code-number" string that getPhone builds.
        intent.putExtra("Intent_User_Params1", getPhone());
        startActivityForResult(intent, 5);
        overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
    }

    @Override
    public String getNewPsd() {
        // This page has no new-password field, so the view answers with an empty string.
        return "";
    }


    @Override
    public void resetSuccess() {

        dismissDialog();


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
