/*
 * Binds CareActivity's two @Bind fields. bind looks up each required view in source by id and
 * casts it into the matching target field, and unbind sets both fields back to null.
 */
package com.norbetor.activity.main;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norbetor.R;

public class CareActivity$$ViewBinder<T extends CareActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_content, "field 'mEtContent'");
    target.mEtContent = finder.castView(view, R.id.et_content, "field 'mEtContent'");
    view = finder.findRequiredView(source, R.id.tv_introduce, "field 'mTvIntroduce'");
    target.mTvIntroduce = finder.castView(view, R.id.tv_introduce, "field 'mTvIntroduce'");
  }

  /**
   * Nulling the fields drops the view references the target holds after unbinding.
   */
  @Override public void unbind(T target) {
    target.mEtContent = null;
    target.mTvIntroduce = null;
  }
}
