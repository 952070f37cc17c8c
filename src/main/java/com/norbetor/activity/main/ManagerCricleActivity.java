/*
 * A circle-management screen that adds only back navigation with the shared exit animation;
 * initView does nothing and getLayoutId returns the base class's layout.
 */
package com.norbetor.activity.main;

import android.os.Bundle;

import com.norbetor.R;
import com.norbetor.base.BaseActivity;

/**
 * 管理圈子
 */
public class ManagerCricleActivity extends BaseActivity {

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

    }

    @Override
    protected int getLayoutId() {
        return super.getLayoutId();
    }
}
