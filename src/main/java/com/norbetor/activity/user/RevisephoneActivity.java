/*
 * First step of changing the phone number. The user may pick a country from CountryActivity, types
 * the new number, asks for an SMS code and then has it checked. Both requests go through
 * ForgetPasswordPresenter, which reads the inputs via getPhone, getVerify and getVerifyTv. When
 * the check succeeds, success() opens ResetPhoneActivity with the trimmed number under request
 * code 5, and a result code of 5 from that screen closes this one. The country pick returns under
 * request code 12 and only updates the two labels.
 */
package com.norbetor.activity.user;

import android.app.Activity;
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

public class RevisephoneActivity extends BaseActivity<ForgetPasswordPresenter>implements View.OnClickListener,ForgetPasswordView {
    private SearchView mSvPhone;
    private SearchView mSvVerifyCode;
    private TextView mTvNext;
    private TextView mTvGetVerify;
    private TextView country_code;
    private TextView country;
    private LinearLayout iv_right;
    @Override
    protected void onBack() {
        super.onBack();
        finish();
        overridePendingTransition(R.anim.activity_go_out, R.anim.activity_go_in);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_revisephone;
    }
    private void initView() {
        updateTitle(getString(R.string.mine_revisephone));
        mTvNext = (TextView) findViewById(R.id.tv_next);
        mTvGetVerify = (TextView) findViewById(R.id.tv_get_verifyCode);
        mSvPhone = (SearchView) findViewById(R.id.et_title);
        mSvVerifyCode = (SearchView) findViewById(R.id.sv_vertify_code);
        country_code= (TextView) findViewById(R.id.tv);
        country= (TextView) findViewById(R.id.tv1);
        iv_right= (LinearLayout) findViewById(R.id.but);
        iv_right.setOnClickListener(this);
        mTvNext.setOnClickListener(this);
        mTvGetVerify.setOnClickListener(this);
    }
    @Override
    protected BasePresenter getPresenter() {
        return new ForgetPasswordPresenter(this, mContext);
    }
    @Override
    public void onClick(View v) {
        String phone = mSvPhone.getText().toString();
        switch (v.getId()){
            case R.id.but:
                Intent intent = new Intent();
                intent.setClass(this, CountryActivity.class);
                // Request code 12 matches the country branch in onActivityResult.
                startActivityForResult(intent, 12);
                overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                break;
            // 获取验证码
            case R.id.tv_get_verifyCode:
                // Through getVerifyTv the presenter receives the get-code TextView itself, not
                // just its text.
                mBasePresenter.getSms();
                break;
            // 验证验证码是否正确
            case R.id.tv_next:
                    // The result of the check comes back as success() or fail().
                    mBasePresenter.checkPhone();
                break;
            default:
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 5:
                if(resultCode == 5) {
                    finish();
                }
                break;
            case 12:
                // Only RESULT_OK is read; the returned data and its extras are expected to carry
                // "countryName" and "countryNumber".
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    String countryName = bundle.getString("countryName");
                    String countryNumber = bundle.getString("countryNumber");
                    // The chosen code is only displayed; getPhone and getNoPhone return the typed
                    // number without it.
                    country_code.setText(countryNumber);
                    country.setText(countryName);
                }
                break;
            default:
                break;
        }
    }
    @Override
    public String getPhone() {
        return mSvPhone.getText();
    }
    @Override
    public TextView getVerifyTv() {
        return mTvGetVerify;
    }
    @Override
    public String getVerify() {
        return mSvVerifyCode.getText();
    }
    @Override
    public void fail(String msg) {
        // Only the loading dialog is hidden; the message is not shown on this screen.
        dismissDialog();
    }
    @Override
    public void success() {
        dismissDialog();
        Intent intent = new Intent(mContext,ResetPhoneActivity.class);
        // The extra is trimmed here, while getPhone and getNoPhone pass the untrimmed input.
        intent.putExtra("Intent_User_Params1", mSvPhone.getText().toString().trim());
        // Request code 5 is the one onActivityResult checks before closing this screen.
        startActivityForResult(intent,5);
    }
    @Override
    public String getNewPsd() {
        // This step has no password input, so the presenter gets an empty string.
        return "";
    }
    @Override
    public String getNoPhone() {
        return mSvPhone.getText();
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
