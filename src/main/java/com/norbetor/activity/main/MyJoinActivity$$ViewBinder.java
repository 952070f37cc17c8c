/*
 * Copies nine views from MyJoinActivity's layout into its fields and clears them again later. bind
 * looks up each id in source through the ButterKnife Finder and casts the result to the field's
 * declared type. unbind sets the same nine fields to null. The fields are assigned directly from
 * this class, so they must stay non-private and in the same package.
 */
package com.norbetor.activity.main;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norbetor.R;

public class MyJoinActivity$$ViewBinder<T extends MyJoinActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source. The quoted text names the field in
    // that failure message, so each id must stay paired with its own description.
    view = finder.findRequiredView(source, R.id.tv_ac_title, "field 'mTvAcTitle'");
    target.mTvAcTitle = finder.castView(view, R.id.tv_ac_title, "field 'mTvAcTitle'");
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'mTvStartTime'");
    target.mTvStartTime = finder.castView(view, R.id.tv_start_time, "field 'mTvStartTime'");
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'mTvEndTime'");
    target.mTvEndTime = finder.castView(view, R.id.tv_end_time, "field 'mTvEndTime'");
    view = finder.findRequiredView(source, R.id.tv_cost, "field 'mTvCost'");
    target.mTvCost = finder.castView(view, R.id.tv_cost, "field 'mTvCost'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'");
    target.mTvPhone = finder.castView(view, R.id.tv_phone, "field 'mTvPhone'");
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'mTvPay'");
    target.mTvPay = finder.castView(view, R.id.tv_pay, "field 'mTvPay'");
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'mBtnOk'");
    target.mBtnOk = finder.castView(view, R.id.btn_ok, "field 'mBtnOk'");
    view = finder.findRequiredView(source, R.id.iv_image, "field 'mIvImage'");
    target.mIvImage = finder.castView(view, R.id.iv_image, "field 'mIvImage'");
  }

  /**
   * Unbinding drops the references to the views, so any of these fields read after this call is
   * null.
   */
  @Override public void unbind(T target) {
    target.mTvAcTitle = null;
    target.mTvStartTime = null;
    target.mTvEndTime = null;
    target.mTvCost = null;
    target.mTvName = null;
    target.mTvPhone = null;
    target.mTvPay = null;
    target.mBtnOk = null;
    target.mIvImage = null;
  }
}
