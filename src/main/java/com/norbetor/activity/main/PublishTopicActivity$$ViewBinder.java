/*
 * Connects the views of PublishTopicActivity's layout to its fields, and later disconnects them,
 * through ButterKnife's binder contract. bind looks up each id under source through the finder and
 * casts the view to the field's type. unbind sets the same fields back to null so the views can be
 * released. The two methods must name the same fields, and each field must match the type of the
 * view behind its id.
 */
package com.norbetor.activity.main;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norbetor.R;
import com.norbetor.widget.scrollview.ReboundScrollView;
import com.norbetor.widget.viewpager.AutoHeightViewPager;

public class PublishTopicActivity$$ViewBinder<T extends PublishTopicActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view is required: findRequiredView fails with the quoted field description when the id
   * is not found under source, so a layout missing any of these ids cannot be bound. The quoted
   * strings are used only in those error messages. Note that id tv_start_time fills mTvTime.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_comment, "field 'mLlComment'");
    target.mLlComment = finder.castView(view, R.id.ll_comment, "field 'mLlComment'");
    view = finder.findRequiredView(source, R.id.ll_parise, "field 'mLlParise'");
    target.mLlParise = finder.castView(view, R.id.ll_parise, "field 'mLlParise'");
    view = finder.findRequiredView(source, R.id.et_comment, "field 'mEtComment'");
    target.mEtComment = finder.castView(view, R.id.et_comment, "field 'mEtComment'");
    view = finder.findRequiredView(source, R.id.iv_headView, "field 'mIvHeadView'");
    target.mIvHeadView = finder.castView(view, R.id.iv_headView, "field 'mIvHeadView'");
    view = finder.findRequiredView(source, R.id.tv_userName, "field 'mTvUserName'");
    target.mTvUserName = finder.castView(view, R.id.tv_userName, "field 'mTvUserName'");
    view = finder.findRequiredView(source, R.id.tv_system, "field 'mTvSystem'");
    target.mTvSystem = finder.castView(view, R.id.tv_system, "field 'mTvSystem'");
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_start_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.tv_concern1, "field 'mTvConcern1'");
    target.mTvConcern1 = finder.castView(view, R.id.tv_concern1, "field 'mTvConcern1'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.tablayout, "field 'mTablayout'");
    target.mTablayout = finder.castView(view, R.id.tablayout, "field 'mTablayout'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.iv_praise, "field 'ivPraise'");
    target.ivPraise = finder.castView(view, R.id.iv_praise, "field 'ivPraise'");
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
  }

  /**
   * Clears exactly the thirteen fields that bind sets, so a field added to one method must also be
   * added to the other.
   */
  @Override
  public void unbind(T target) {
    target.mLlComment = null;
    target.mLlParise = null;
    target.mEtComment = null;
    target.mIvHeadView = null;
    target.mTvUserName = null;
    target.mTvSystem = null;
    target.mTvTime = null;
    target.mTvConcern1 = null;
    target.mTvContent = null;
    target.mTablayout = null;
    target.mViewPager = null;
    target.ivPraise = null;
    target.scrollview = null;
  }
}
