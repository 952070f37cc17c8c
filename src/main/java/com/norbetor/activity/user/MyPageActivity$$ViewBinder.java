/*
 * Binds MyPageActivity's mRecycleView to the R.id.recyclerView view on bind, and sets it back to
 * null on unbind.
 */
package com.norbetor.activity.user;

import android.view.View;

import butterknife.ButterKnife;

import com.norbetor.R;
import com.telrofen.cmnObject.ui.VerticalRecycleView;

public class MyPageActivity$$ViewBinder<T extends MyPageActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field name when the layout has no
        // R.id.recyclerView.
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecycleView'");
        target.mRecycleView = finder.castView(view, R.id.recyclerView, "field 'mRecycleView'");
    }

    @Override
    public void unbind(T target) {
        target.mRecycleView = null;
    }
}
