/*
 * Looks up IgnoreBlackActivity's recycler list, swipe-refresh layout and no-data text by id and
 * stores them in the matching fields on bind, then nulls those three fields on unbind.
 */
package com.norbetor.activity.user;

import android.view.View;

import butterknife.ButterKnife;

import com.norbetor.R;

public class IgnoreBlackActivity$$ViewBinder<T extends com.norbetor.activity.user.IgnoreBlackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, so the layout must contain all three views.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.swipeLayout, "field 'mSwipeLayout'");
    target.mSwipeLayout = finder.castView(view, R.id.swipeLayout, "field 'mSwipeLayout'");
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'mTvNoData'");
    target.mTvNoData = finder.castView(view, R.id.tv_no_data, "field 'mTvNoData'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mSwipeLayout = null;
    target.mTvNoData = null;
  }
}
