/*
 * Finds each view this circle-list screen needs by its id and stores it in the matching field of
 * the target activity; unbind clears those same four fields again.
 */
package com.norbetor.activity.user;

import android.view.View;

import butterknife.ButterKnife;

import com.norbetor.R;

public class MyAlumnusCricleActivity$$ViewBinder<T extends com.norbetor.activity.user.MyAlumnusCricleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view with id tv_right goes into tvEdit, so the header's right-hand label is the edit
    // toggle. The quoted text names the field in the error that findRequiredView raises when the
    // id is missing from the layout.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvEdit'");
    target.tvEdit = finder.castView(view, R.id.tv_right, "field 'tvEdit'");
    view = finder.findRequiredView(source, R.id.im_back, "field 'imBack'");
    target.imBack = finder.castView(view, R.id.im_back, "field 'imBack'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
  }

  /**
   * Nulling the fields lets the views be released together with the layout.
   */
  @Override public void unbind(T target) {
    target.tvEdit = null;
    target.imBack = null;
    target.mRecyclerView = null;
    target.tvEmpty = null;
  }
}
