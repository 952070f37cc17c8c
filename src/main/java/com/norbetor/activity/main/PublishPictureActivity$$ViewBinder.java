/*
 * Binds the layout's views into the detail activity's annotated fields and clears them again. bind
 * looks up each id in the given source, casts it to the field's declared type and stores it.
 * unbind sets the same fifteen fields back to null. Every lookup is required, so bind can only
 * succeed once the layout holding all fifteen ids is in place.
 */
package com.norbetor.activity.main;

import android.view.View;

import butterknife.ButterKnife;


import com.norbetor.R;

public class PublishPictureActivity$$ViewBinder<T extends com.norbetor.activity.main.PublishPictureActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that names the quoted field when the id is absent from
    // the source, so binding stops at the first missing id. castView uses the same description
    // when the view's type does not match the field.
    view = finder.findRequiredView(source, R.id.ll_comment, "field 'mLlComment'");
    target.mLlComment = finder.castView(view, R.id.ll_comment, "field 'mLlComment'");
    view = finder.findRequiredView(source, R.id.ll_parise, "field 'mLlParise'");
    target.mLlParise = finder.castView(view, R.id.ll_parise, "field 'mLlParise'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'mLlBottom'");
    target.mLlBottom = finder.castView(view, R.id.ll_bottom, "field 'mLlBottom'");
    view = finder.findRequiredView(source, R.id.et_comment, "field 'mEtComment'");
    target.mEtComment = finder.castView(view, R.id.et_comment, "field 'mEtComment'");
    view = finder.findRequiredView(source, R.id.iv_headView, "field 'mIvHeadView'");
    target.mIvHeadView = finder.castView(view, R.id.iv_headView, "field 'mIvHeadView'");
    view = finder.findRequiredView(source, R.id.tv_userName, "field 'mTvUserName'");
    target.mTvUserName = finder.castView(view, R.id.tv_userName, "field 'mTvUserName'");
    view = finder.findRequiredView(source, R.id.tv_system, "field 'mTvSystem'");
    target.mTvSystem = finder.castView(view, R.id.tv_system, "field 'mTvSystem'");
    // The time field is bound to tv_start_time rather than an id named after the field, so
    // renaming that layout id means changing both lines here and the annotation in the activity.
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_start_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.tv_concern, "field 'mTvConcern'");
    target.mTvConcern = finder.castView(view, R.id.tv_concern, "field 'mTvConcern'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.npl_item_moment_photos, "field 'mNplItemMomentPhotos'");
    target.mNplItemMomentPhotos = finder.castView(view, R.id.npl_item_moment_photos, "field 'mNplItemMomentPhotos'");
    view = finder.findRequiredView(source, R.id.tablayout, "field 'mTablayout'");
    target.mTablayout = finder.castView(view, R.id.tablayout, "field 'mTablayout'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tv_praise, "field 'tvPraise'");
    target.tvPraise = finder.castView(view, R.id.tv_praise, "field 'tvPraise'");
    view = finder.findRequiredView(source, R.id.iv_praise, "field 'ivPraise'");
    target.ivPraise = finder.castView(view, R.id.iv_praise, "field 'ivPraise'");
  }

  @Override
  public void unbind(T target) {
    // Drops every reference set in bind, in the same order, so the views are no longer held by the
    // target after teardown. Any code reading these fields after unbind sees null.
    target.mLlComment = null;
    target.mLlParise = null;
    target.mLlBottom = null;
    target.mEtComment = null;
    target.mIvHeadView = null;
    target.mTvUserName = null;
    target.mTvSystem = null;
    target.mTvTime = null;
    target.mTvConcern = null;
    target.mTvContent = null;
    target.mNplItemMomentPhotos = null;
    target.mTablayout = null;
    target.mViewPager = null;
    target.tvPraise = null;
    target.ivPraise = null;
  }
}
