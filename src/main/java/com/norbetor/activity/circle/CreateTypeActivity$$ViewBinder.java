/*
 * Generated ButterKnife binder for CreateTypeActivity. bind looks up the two option rows by id and
 * assigns them to the activity's fields, and unbind nulls both. Binding has to happen before
 * CreateTypeActivity.onCreate attaches its click listeners.
 */
package com.norbetor.activity.circle;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.norbetor.R;

public class CreateTypeActivity$$ViewBinder<T extends com.norbetor.activity.circle.CreateTypeActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field name if the id is absent from the source.
        view = finder.findRequiredView(source, R.id.linear_create_circle, "field 'mLinearCreateCircle'");
        target.mLinearCreateCircle = finder.castView(view, R.id.linear_create_circle, "field 'mLinearCreateCircle'");
        view = finder.findRequiredView(source, R.id.linear_face_circle, "field 'mLinearFaceCircle'");
        target.mLinearFaceCircle = finder.castView(view, R.id.linear_face_circle, "field 'mLinearFaceCircle'");
    }

    @Override public void unbind(T target) {
        target.mLinearCreateCircle = null;
        target.mLinearFaceCircle = null;
    }
}
