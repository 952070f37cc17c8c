/*
 * Asks for a limit on the participant count. The right title-bar button returns the trimmed count
 * under "count" with RESULT_OK. Tapping the no-limit text also returns RESULT_OK, but with an
 * Intent that has no extras. Both paths close with the shared exit animation.
 */
package com.norbetor.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norbetor.R;
import com.norbetor.base.BaseActivity;

public class CountLimitActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvSubmit;
    private TextView mTvNoLimit;
    private EditText edcount;
    /**
     * Overwritten with the raw field text on every click that reaches onClick.
     */
    private String mCount;
    private RelativeLayout mRlLimit;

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
        updateTitle(getString(R.string.main_count_limit));
        updateRightImageView(R.drawable.ic_publish_data);
        mTvSubmit = (TextView) findViewById(R.id.tv_count_limit_submit);
        mTvNoLimit = (TextView) findViewById(R.id.tv_count_noLimit);
        mRlLimit = (RelativeLayout) findViewById(R.id.rl_count_limit);
        edcount = (EditText) findViewById(R.id.et_count);
        // Both the submit view and the no-limit view send their clicks to onClick, which acts only
        // on the no-limit id.
        mTvSubmit.setOnClickListener(this);
        mTvNoLimit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The text is read before the switch, so it updates on every click, whichever view was
        // tapped.
        mCount = edcount.getText().toString();
        switch (view.getId()) {
            // No "count" extra is set, so getStringExtra("count") on this result returns null,
            // unlike the possibly empty string sent by onRightClick.
            case R.id.tv_count_noLimit:
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
                overridePendingTransition(R.anim.activity_go_out, R.anim.activity_go_in);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRightClick() {
        super.onRightClick();
        Intent intent = new Intent();
        // The count is trimmed but not parsed, so empty or non-numeric text is returned as it was
        // typed.
        intent.putExtra("count", edcount.getText().toString().trim());
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.activity_go_out, R.anim.activity_go_in);
        closeKeyboard(edcount);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_count_limit;
    }

    /**
     * Only calls the base class.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
