/*
 * Binds the layout's recyclerView into SelectTypeActivity's mRecyclerView field, failing at bind
 * time if that view is absent, and sets the field back to null on unbind.
 */
package com.norbetor.activity.circle;

import android.view.View;

import butterknife.ButterKnife;

import com.norbetor.R;

public class SelectTypeActivity$$ViewBinder<T extends com.norbetor.activity.circle.SelectTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
