package com.norbetor.activity.main;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.norbetor.R;
import com.norbetor.widget.MagicTextView;
import com.norbetor.widget.viewpager.AutoHeightViewPager;

public class PublishPictureActivity$$ViewBinder<T extends com.norbetor.activity.main.PublishPictureActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the layout; the string names the field
    // in that error.
    view = finder.findRequiredView(source, R.id.ll_comment, "field 'mLlComment'");
    // castView checks that the found view has the field's type before it is assigned.
    target.mLlComment = (LinearLayout) finder.castView(view, R.id.ll_comment, "field 'mLlComment'");
    view = finder.findRequiredView(source, R.id.ll_parise, "field 'mLlParise'");
    target.mLlParise = (LinearLayout) finder.castView(view, R.id.ll_parise, "field 'mLlParise'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'mLlBottom'");
    target.mLlBottom = (LinearLayout) finder.castView(view, R.id.ll_bottom, "field 'mLlBottom'");
    view = finder.findRequiredView(source, R.id.et_comment, "field 'mEtComment'");
    target.mEtComment = (EditText) finder.castView(view, R.id.et_comment, "field 'mEtComment'");
    view = finder.findRequiredView(source, R.id.iv_headView, "field 'mIvHeadView'");
    target.mIvHeadView = (ImageView) finder.castView(view, R.id.iv_headView, "field 'mIvHeadView'");
    view = finder.findRequiredView(source, R.id.tv_userName, "field 'mTvUserName'");
    target.mTvUserName = (TextView) finder.castView(view, R.id.tv_userName, "field 'mTvUserName'");
    view = finder.findRequiredView(source, R.id.tv_system, "field 'mTvSystem'");
    target.mTvSystem = (TextView) finder.castView(view, R.id.tv_system, "field 'mTvSystem'");
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'mTvTime'");
    target.mTvTime = (TextView) finder.castView(view, R.id.tv_start_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.tv_concern, "field 'mTvConcern'");
    target.mTvConcern = (TextView) finder.castView(view, R.id.tv_concern, "field 'mTvConcern'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = (MagicTextView) finder.castView(view, R.id.tv_content, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.npl_item_moment_photos, "field 'mNplItemMomentPhotos'");
    target.mNplItemMomentPhotos = (BGANinePhotoLayout) finder.castView(view, R.id.npl_item_moment_photos, "field 'mNplItemMomentPhotos'");
    view = finder.findRequiredView(source, R.id.tablayout, "field 'mTablayout'");
    target.mTablayout = (TabLayout) finder.castView(view, R.id.tablayout, "field 'mTablayout'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = (AutoHeightViewPager) finder.castView(view, R.id.viewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tv_praise, "field 'tvPraise'");
    target.tvPraise = (TextView) finder.castView(view, R.id.tv_praise, "field 'tvPraise'");
    view = finder.findRequiredView(source, R.id.iv_praise, "field 'ivPraise'");
    target.ivPraise = (ImageView) finder.castView(view, R.id.iv_praise, "field 'ivPraise'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every bound field, so the activity no longer holds its views after unbinding; none of
    // them may be used after this.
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
