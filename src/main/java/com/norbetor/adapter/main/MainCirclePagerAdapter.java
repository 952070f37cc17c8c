/*
 * One page per circle fragment, backed by a state-saving pager adapter. Titles come from a
 * separate circle data list that must be set with setListData before the pager asks for titles.
 * That list must be in the same order as the fragments.
 */
package com.norbetor.adapter.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.norbetor.bean.user.CircleBean;

import java.util.List;

/**
 * 首页圈子分页：每个圈子一页，标题为圈子名
 */
public class MainCirclePagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> mFragments;
    private List<CircleBean.DataBean> mListData;

    public MainCirclePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    public void setListData(List<CircleBean.DataBean> listData) {
        mListData = listData;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Requires setListData first; entry i must describe the circle of fragment i.
        return mListData.get(position).getCircleName();
    }
}
