/*
 * Hosts the home, Q&A and mine fragments under one radio group and shows one at a time in a single
 * container. Tabs are switched by hiding and showing fragments rather than replacing them.
 * onCreate creates the three fragments, swaps in any the fragment manager restored under the tag
 * "main_tab_" plus index, then checks the home button. That check triggers onCheckedChanged and
 * then showTab, which records the visible index in mCurrent.
 */
package com.norbetor.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.norbetor.R;
import com.norbetor.base.BaseActivity;
import com.norbetor.fragment.answer.QuestionAnswerFragment;
import com.norbetor.fragment.main.MainFragment;
import com.norbetor.fragment.user.MineFragment;

/**
 * 主页：首页、问答、我的 三个标签
 */
public class Main2Activity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Order matches mFragments: the button at index i selects fragment i.
     */
    private static final int[] TAB_IDS = {R.id.rb_main_home, R.id.rb_main_answer, R.id.rb_main_mine};

    private static final String TAG_TAB = "main_tab_";

    private Fragment[] mFragments;
    /**
     * -1 means no tab has been shown yet; showTab uses it to hide every already-added fragment on
     * the first switch.
     */
    private int mCurrent = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragments = new Fragment[]{new MainFragment(), new QuestionAnswerFragment(), new MineFragment()};
        for (int i = 0; i < mFragments.length; i++) {
            // After the activity is recreated the manager still holds the earlier fragments;
            // reusing them keeps a second copy from being added over the old one.
            Fragment restored = getSupportFragmentManager().findFragmentByTag(TAG_TAB + i);
            if (restored != null) {
                mFragments[i] = restored;
            }
        }
        RadioGroup tabs = (RadioGroup) findViewById(R.id.rg_main_tab);
        tabs.setOnCheckedChangeListener(this);
        // Checking the button fires onCheckedChanged, so the home tab is shown through the same
        // path as a user tap.
        tabs.check(R.id.rb_main_home);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == checkedId) {
                showTab(i);
            }
        }
    }

    private void showTab(int index) {
        // Selecting the tab that is already visible does nothing.
        if (index == mCurrent) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mCurrent >= 0) {
            transaction.hide(mFragments[mCurrent]);
        } else {
            // First switch only: restored fragments may all still be visible, so every added one
            // except the target is hidden.
            for (int i = 0; i < mFragments.length; i++) {
                if (i != index && mFragments[i].isAdded()) {
                    transaction.hide(mFragments[i]);
                }
            }
        }
        Fragment fragment = mFragments[index];
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            // The tag is what onCreate looks up after recreation to find this fragment again.
            transaction.add(R.id.fl_main_content, fragment, TAG_TAB + index);
        }
        // Commits even if the activity state was already saved; in that case the switch may be
        // lost on restore.
        transaction.commitAllowingStateLoss();
        mCurrent = index;
    }
}
