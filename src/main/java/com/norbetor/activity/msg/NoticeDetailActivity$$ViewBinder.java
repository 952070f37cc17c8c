/*
 * Binds NoticeDetailActivity's ten view fields to the views with the matching ids in source, and
 * clears them on unbind. The fields are a head image, name, major, department, place, content,
 * agree and refuse buttons, an already-handled button and a blacklist text. Every lookup is
 * required, so one missing id stops the whole bind.
 */
package com.norbetor.activity.msg;

import android.view.View;

import butterknife.ButterKnife;

import com.norbetor.R;

public class NoticeDetailActivity$$ViewBinder<T extends com.norbetor.activity.msg.NoticeDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * For each field, findRequiredView locates the view by id and throws with the quoted description
   * if it is absent. castView then converts the view to the field's declared type before assigning
   * it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.adn_iv_head, "field 'mHeadIV'");
    target.mHeadIV = finder.castView(view, R.id.adn_iv_head, "field 'mHeadIV'");
    view = finder.findRequiredView(source, R.id.adn_tv_name, "field 'mNameTV'");
    target.mNameTV = finder.castView(view, R.id.adn_tv_name, "field 'mNameTV'");
    view = finder.findRequiredView(source, R.id.adn_tv_major, "field 'mMajorTV'");
    target.mMajorTV = finder.castView(view, R.id.adn_tv_major, "field 'mMajorTV'");
    view = finder.findRequiredView(source, R.id.adn_tv_department, "field 'mDepartmentTV'");
    target.mDepartmentTV = finder.castView(view, R.id.adn_tv_department, "field 'mDepartmentTV'");
    view = finder.findRequiredView(source, R.id.adn_tv_place, "field 'mPlaceTV'");
    target.mPlaceTV = finder.castView(view, R.id.adn_tv_place, "field 'mPlaceTV'");
    view = finder.findRequiredView(source, R.id.adn_tv_content, "field 'mContentTV'");
    target.mContentTV = finder.castView(view, R.id.adn_tv_content, "field 'mContentTV'");
    view = finder.findRequiredView(source, R.id.adn_btn_agree, "field 'mAgreeBtn'");
    target.mAgreeBtn = finder.castView(view, R.id.adn_btn_agree, "field 'mAgreeBtn'");
    view = finder.findRequiredView(source, R.id.adn_btn_refuse, "field 'mRefuseBtn'");
    target.mRefuseBtn = finder.castView(view, R.id.adn_btn_refuse, "field 'mRefuseBtn'");
    view = finder.findRequiredView(source, R.id.adn_btn_hasOpera, "field 'mApplyHasOperaBtn'");
    target.mApplyHasOperaBtn = finder.castView(view, R.id.adn_btn_hasOpera, "field 'mApplyHasOperaBtn'");
    view = finder.findRequiredView(source, R.id.adn_tv_blacklist, "field 'mBlackListTV'");
    target.mBlackListTV = finder.castView(view, R.id.adn_tv_blacklist, "field 'mBlackListTV'");
  }

  /**
   * Sets every bound field back to null so that the target no longer holds these views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.mHeadIV = null;
    target.mNameTV = null;
    target.mMajorTV = null;
    target.mDepartmentTV = null;
    target.mPlaceTV = null;
    target.mContentTV = null;
    target.mAgreeBtn = null;
    target.mRefuseBtn = null;
    target.mApplyHasOperaBtn = null;
    target.mBlackListTV = null;
  }
}
