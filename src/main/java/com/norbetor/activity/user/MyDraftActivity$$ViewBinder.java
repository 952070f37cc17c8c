/*
 * Attaches MyDraftActivity's draft list, its swipe-refresh wrapper and the empty-state text. bind
 * finds each view by id in the given source, where a missing view fails the lookup, casts it and
 * stores it on the target. unbind clears all three fields to null.
 */
package com.norbetor.activity.user;

import android.view.View;

import butterknife.ButterKnife;

import com.norbetor.R;

public class MyDraftActivity$$ViewBinder<T extends com.norbetor.activity.user.MyDraftActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_my_draft, "field 'mRecycleView'");
    target.mRecycleView = finder.castView(view, R.id.rv_my_draft, "field 'mRecycleView'");
    view = finder.findRequiredView(source, R.id.swipeLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.swipeLayout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'mTvNoData'");
    target.mTvNoData = finder.castView(view, R.id.tv_no_data, "field 'mTvNoData'");
  }

  @Override public void unbind(T target) {
    target.mRecycleView = null;
    target.mRefreshLayout = null;
    target.mTvNoData = null;
  }
}
