/*
 * Adds page titles from a parallel array to MainPagerAdapter. titles[i] labels fragment i, so the
 * array needs at least as many entries as the fragment list.
 */
package com.norbetor.adapter.fragmentPagaAdapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.norbetor.adapter.MainPagerAdapter;

import java.util.List;

/**
 * 带标题的 Fragment 分页（标题与 Fragment 一一对应）
 */
public class MyFragmentPagerAdapter extends MainPagerAdapter {

    private String[] mTitles;

    public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm, fragments);
        mTitles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}
