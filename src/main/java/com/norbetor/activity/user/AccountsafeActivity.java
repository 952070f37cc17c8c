/*
 * Account-security screen: it shows the current user's phone number, passed through
 * RegexUtil.phoneNoHide, and opens either the phone-change or password-change screen when the
 * matching row is tapped. The activity is its own click listener, and initView wires both rows to
 * it.
 */
package com.norbetor.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norbetor.R;
import com.norbetor.app.BaseApp;
import com.norbetor.base.BaseActivity;
import com.wuxiaolong.androidutils.library.RegexUtil;

public class AccountsafeActivity extends BaseActivity implements View.OnClickListener{
    private RelativeLayout rl_phonenumber,rl_revisepassword;
    private TextView tv_phone_number;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_accountsafe;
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
        updateTitle(getString(R.string.mine_account_safe));
        // The id is spelled rl_phonenubmer; it must match the layout and the case label in
        // onClick.
        rl_phonenumber= (RelativeLayout) findViewById(R.id.rl_phonenubmer);
        rl_revisepassword= (RelativeLayout) findViewById(R.id.rl_revisepassword);
        tv_phone_number= (TextView) findViewById(R.id.tv_phone_number);
        rl_phonenumber.setOnClickListener(this);
        rl_revisepassword.setOnClickListener(this);
        // The phone number is read from the BaseApp user each time this screen is created.
        String phoneNo = BaseApp.getInstance().getUser_2().getPhoneNo();
        String ss = RegexUtil.phoneNoHide(phoneNo);
        tv_phone_number.setText(ss);
    }

    @Override
    public void onClick(View view) {
        // Each branch starts its screen and then calls overridePendingTransition so the slide
        // animation applies to that launch; ids other than the two rows do nothing.
        switch (view.getId()){
            case R.id.rl_phonenubmer:
                Intent numberintent = new Intent(AccountsafeActivity.this, RevisephoneActivity.class);
                startActivity(numberintent);
                overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                break;
            case R.id.rl_revisepassword:
                Intent passwordintent = new Intent(AccountsafeActivity.this, RevisepsswordActivity.class);
                startActivity(passwordintent);
                overridePendingTransition(R.anim.activity_transle_enter,R.anim.activity_transle_out);
                break;
        }

    }
}
