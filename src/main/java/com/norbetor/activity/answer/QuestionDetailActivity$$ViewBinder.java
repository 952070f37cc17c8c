/*
 * Wires the views of QuestionDetailActivity's layout into its package-visible fields for
 * ButterKnife. bind looks up each required id in the source and casts it into the matching field,
 * and unbind nulls the same six fields so the activity no longer holds those views.
 */
package com.norbetor.activity.answer;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.norbetor.R;

public class QuestionDetailActivity$$ViewBinder<T extends QuestionDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing, so every
    // one of these views must exist in the layout; castView converts the view to the field's
    // declared type.
    view = finder.findRequiredView(source, R.id.ll_back, "field 'mLlBack'");
    target.mLlBack = finder.castView(view, R.id.ll_back, "field 'mLlBack'");
    view = finder.findRequiredView(source, R.id.iv_save, "field 'mIvSave'");
    target.mIvSave = finder.castView(view, R.id.iv_save, "field 'mIvSave'");
    view = finder.findRequiredView(source, R.id.iv_share, "field 'mIvShare'");
    target.mIvShare = finder.castView(view, R.id.iv_share, "field 'mIvShare'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.et_comment, "field 'mEtComment'");
    target.mEtComment = finder.castView(view, R.id.et_comment, "field 'mEtComment'");
    view = finder.findRequiredView(source, R.id.btn_send, "field 'mBtnSend'");
    target.mBtnSend = finder.castView(view, R.id.btn_send, "field 'mBtnSend'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields that bind sets; keep both lists in step when a view is added.
    target.mLlBack = null;
    target.mIvSave = null;
    target.mIvShare = null;
    target.mRecyclerView = null;
    target.mEtComment = null;
    target.mBtnSend = null;
  }
}
