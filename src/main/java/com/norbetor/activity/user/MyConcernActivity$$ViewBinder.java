/*
 * Attaches MyConcernActivity's tab strip and pager. bind looks each view up by id in the given
 * source, where a missing view fails the lookup, then casts it and stores it on the target's
 * field. unbind sets both fields back to null.
 */
package com.norbetor.activity.user;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.norbetor.R;

public class MyConcernActivity$$ViewBinder<T extends com.norbetor.activity.user.MyConcernActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tablayout, "field 'mTablayout'");
    target.mTablayout = finder.castView(view, R.id.tablayout, "field 'mTablayout'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewPager, "field 'mViewPager'");
  }

  @Override public void unbind(T target) {
    target.mTablayout = null;
    target.mViewPager = null;
  }
}
