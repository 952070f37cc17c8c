/*
 * Binds the four views of an AddPersonActivity to its fields and releases them again. bind finds
 * each view by id in the source, requires it to be present, casts it to the field's type and
 * assigns it. unbind sets the same four fields back to null.
 */
package com.norbetor.activity.circle;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norbetor.R;
import com.telrofen.cmnObject.ui.VerticalRecycleView;

public class AddPersonActivity$$ViewBinder<T extends AddPersonActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted field name is used only in the message reported if the view is absent or of
        // another type.
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.ll_back, "field 'mLlBack'");
        target.mLlBack = finder.castView(view, R.id.ll_back, "field 'mLlBack'");
        view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvOk'");
        target.mTvOk = finder.castView(view, R.id.tv_right, "field 'mTvOk'");
        view = finder.findRequiredView(source, R.id.swipeLayout, "field 'mSwipeLayout'");
        target.mSwipeLayout = finder.castView(view, R.id.swipeLayout, "field 'mSwipeLayout'");
    }

    @Override
    public void unbind(T target) {
        target.mRecyclerView = null;
        target.mLlBack = null;
        target.mTvOk = null;
        target.mSwipeLayout = null;
    }
}
