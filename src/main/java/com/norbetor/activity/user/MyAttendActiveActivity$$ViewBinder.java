/*
 * Finds the activity list's recycler view and swipe-refresh layout by id, stores them in the
 * target's fields, and clears both fields on unbind.
 */
package com.norbetor.activity.user;

import android.view.View;

import butterknife.ButterKnife;

import com.norbetor.R;

public class MyAttendActiveActivity$$ViewBinder<T extends com.norbetor.activity.user.MyAttendActiveActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecycleView'");
    target.mRecycleView = finder.castView(view, R.id.recyclerView, "field 'mRecycleView'");
    // The layout must contain a view with id swipeLayout, or findRequiredView raises an error
    // naming mSwipeLayout.
    view = finder.findRequiredView(source, R.id.swipeLayout, "field 'mSwipeLayout'");
    target.mSwipeLayout = finder.castView(view, R.id.swipeLayout, "field 'mSwipeLayout'");
  }

  @Override public void unbind(T target) {
    target.mRecycleView = null;
    target.mSwipeLayout = null;
  }
}
