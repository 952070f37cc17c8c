/*
 * Looks up four views in the layout by id, namely the list, the head image and the name and
 * profession texts, and assigns them to UpdateCircleMemberActivity's package-private fields,
 * failing at bind time if any is missing. unbind sets all four fields back to null so the activity
 * no longer holds the views.
 */
package com.norbetor.activity.circle;

import android.view.View;

import butterknife.ButterKnife;

import com.norbetor.R;

public class UpdateCircleMemberActivity$$ViewBinder<T extends com.norbetor.activity.circle.UpdateCircleMemberActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.iv_headImage, "field 'mIvHeadImage'");
    target.mIvHeadImage = finder.castView(view, R.id.iv_headImage, "field 'mIvHeadImage'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_profession, "field 'mTvProfession'");
    target.mTvProfession = finder.castView(view, R.id.tv_profession, "field 'mTvProfession'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mIvHeadImage = null;
    target.mTvName = null;
    target.mTvProfession = null;
  }
}
