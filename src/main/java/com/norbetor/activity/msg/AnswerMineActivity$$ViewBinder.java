/*
 * Binds the three views that AnswerMineActivity declares with @Bind to its package-visible fields,
 * and releases them again on unbind.
 */
package com.norbetor.activity.msg;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norbetor.R;
import com.telrofen.cmnObject.ui.VerticalRecycleView;

public class AnswerMineActivity$$ViewBinder<T extends AnswerMineActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description when the id is absent from the
    // layout. castView converts the found view to the field's type.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.swipeLayout, "field 'mSwipeLayout'");
    target.mSwipeLayout = finder.castView(view, R.id.swipeLayout, "field 'mSwipeLayout'");
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'mTvNoData'");
    target.mTvNoData = finder.castView(view, R.id.tv_no_data, "field 'mTvNoData'");
  }

  @Override public void unbind(T target) {
    // Nulling each field drops the activity's references to the views once unbinding happens.
    target.mRecyclerView = null;
    target.mSwipeLayout = null;
    target.mTvNoData = null;
  }
}
