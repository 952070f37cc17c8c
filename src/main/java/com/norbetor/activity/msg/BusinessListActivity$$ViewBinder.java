/*
 * Binds the recyclerView view of BusinessListActivity to its mRecycleView field, failing with the
 * field description when the id is absent, and clears that field on unbind.
 */
package com.norbetor.activity.msg;

import android.view.View;

import butterknife.ButterKnife;

import com.norbetor.R;
import com.telrofen.cmnObject.ui.VerticalRecycleView;

public class BusinessListActivity$$ViewBinder<T extends BusinessListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecycleView'");
    target.mRecycleView = finder.castView(view, R.id.recyclerView, "field 'mRecycleView'");
  }

  @Override public void unbind(T target) {
    target.mRecycleView = null;
  }
}
