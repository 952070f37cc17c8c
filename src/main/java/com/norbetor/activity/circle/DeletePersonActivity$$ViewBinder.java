/*
 * Looks up the head image, name, series and RecyclerView views for DeletePersonActivity's @Bind
 * fields and assigns them in bind, then clears them in unbind. A missing id makes findRequiredView
 * raise an error that names the field, and castView returns each view as the field's declared
 * type.
 */
package com.norbetor.activity.circle;

import android.view.View;

import butterknife.ButterKnife;

import com.norbetor.R;

public class DeletePersonActivity$$ViewBinder<T extends DeletePersonActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_headImage, "field 'mIvHeadImage'");
    target.mIvHeadImage = finder.castView(view, R.id.iv_headImage, "field 'mIvHeadImage'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_series, "field 'mTvSeries'");
    target.mTvSeries = finder.castView(view, R.id.tv_series, "field 'mTvSeries'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    // All four fields go back to null here, so the activity holds no references to these views
    // after unbinding.
    target.mIvHeadImage = null;
    target.mTvName = null;
    target.mTvSeries = null;
    target.mRecyclerView = null;
  }
}
