/*
 * Connects an ActivityListActivity to its layout views: bind looks up the recyclerView and
 * swipeLayout ids in the given source and casts them into mRecycleView and mRefreshLayout, and
 * unbind sets both fields back to null.
 */
package com.norbetor.activity.user;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.norbetor.R;
import com.telrofen.cmnObject.ui.VerticalRecycleView;

public class ActivityListActivity$$ViewBinder<T extends ActivityListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws with the quoted field name if an id is absent, so the layout must
   * contain both views.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecycleView'");
    target.mRecycleView = finder.castView(view, R.id.recyclerView, "field 'mRecycleView'");
    view = finder.findRequiredView(source, R.id.swipeLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.swipeLayout, "field 'mRefreshLayout'");
  }

  @Override public void unbind(T target) {
    target.mRecycleView = null;
    target.mRefreshLayout = null;
  }
}
