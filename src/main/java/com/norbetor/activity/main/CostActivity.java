/*
 * Asks for an activity cost and a payment mode. Tapping either payment row shows its check mark
 * and hides the other one. The right title-bar button returns the typed amount, untrimmed, under
 * "num" with RESULT_OK and closes the screen.
 */
package com.norbetor.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norbetor.R;
import com.norbetor.base.BaseActivity;

/**
 * 活动费用
 */
public class CostActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mImPaytypeConsult;
    private ImageView mImPaytypeLocalPayment;
    private RelativeLayout mRlPaytypeConsult;
    private RelativeLayout mRlPaytypeLocalPayment;
    private EditText mEtCost;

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

    /**
     * Neither check mark is set here, so each starts with the visibility from the layout until a
     * row is tapped.
     */
    private void initView() {
        updateTitle(getString(R.string.main_publis_activity_cost_title));
        updateRightImageView(R.drawable.ic_publish_data);
        mEtCost = (EditText) findViewById(R.id.et_cost);
        mRlPaytypeConsult = (RelativeLayout) findViewById(R.id.rl_paytype_consult);
        mRlPaytypeLocalPayment = (RelativeLayout) findViewById(R.id.rl_paytype_localPayment);
        mImPaytypeConsult = (ImageView) findViewById(R.id.im_paytype_consult);
        mImPaytypeLocalPayment = (ImageView) findViewById(R.id.im_paytype_localPayment);
        mRlPaytypeConsult.setOnClickListener(this);
        mRlPaytypeLocalPayment.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cost;
    }

    /**
     * Only the amount is returned, and the chosen payment mode is not put in the Intent. The text
     * is not trimmed, so an empty field returns an empty string and spaces are kept.
     */
    @Override
    protected void onRightClick() {
        super.onRightClick();
        Intent intent = new Intent();
        String costNum = mEtCost.getText().toString();
        intent.putExtra("num", costNum);
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.activity_go_out, R.anim.activity_go_in);
        closeKeyboard(mEtCost);
    }

    /**
     * After any row tap exactly one check mark is visible; INVISIBLE keeps the hidden mark's
     * space, so the rows do not shift.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_paytype_localPayment:
                mImPaytypeConsult.setVisibility(View.INVISIBLE);
                mImPaytypeLocalPayment.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_paytype_consult://协商
                mImPaytypeConsult.setVisibility(View.VISIBLE);
                mImPaytypeLocalPayment.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }
}
