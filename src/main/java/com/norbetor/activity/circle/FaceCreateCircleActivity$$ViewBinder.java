/*
 * Finds the view with id et_pay, casts it to PayPwdEditText and stores it in
 * FaceCreateCircleActivity.mEtPay, raising an error naming that field if the id is missing; unbind
 * sets the field back to null.
 */
package com.norbetor.activity.circle;

import android.view.View;

import butterknife.ButterKnife;

import com.norbetor.R;

public class FaceCreateCircleActivity$$ViewBinder<T extends FaceCreateCircleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_pay, "field 'mEtPay'");
    target.mEtPay = finder.castView(view, R.id.et_pay, "field 'mEtPay'");
  }

  @Override
  public void unbind(T target) {
    target.mEtPay = null;
  }
}
