/*
 * Lets the user type an address and returns it to the caller. The right title-bar button puts the
 * trimmed text under "address" with RESULT_OK, then closes with the shared exit animation.
 */
package com.norbetor.activity.main;

import android.content.Intent;
import android.os.Bundle;

import com.norbetor.R;
import com.norbetor.base.BaseActivity;
import com.norbetor.widget.EditText.XEditText;

import java.util.ArrayList;
import java.util.List;

public class AddressSelectActivity extends BaseActivity {

    private XEditText mSvAddress;
    private List<String> mListData = new ArrayList<>();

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

    private void initView() {
        updateTitle(getString(R.string.main_publish_activity_address));
        updateRightImageView(R.drawable.ic_publish_data);
        mSvAddress = (XEditText) findViewById(R.id.sv_address);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_select;
    }

    /**
     * setResult is called before finish so the Intent is in place when the screen closes; the
     * keyboard is closed after finish has been requested.
     */
    @Override
    protected void onRightClick() {
        super.onRightClick();
        Intent intent = new Intent();
        String address = getHistoryAddress();
        intent.putExtra("address", address);
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.activity_go_out, R.anim.activity_go_in);
        /**
         * 关闭软键盘
         */
        closeKeyboard(mSvAddress);
    }

    /**
     * The text is trimmed, so input made only of spaces comes back as an empty string rather than
     * null.
     */
    public String getHistoryAddress() {
        return mSvAddress.getText().toString().trim();
    }
}
