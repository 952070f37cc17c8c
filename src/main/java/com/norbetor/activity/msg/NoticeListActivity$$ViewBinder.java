/*
 * Generated ButterKnife binder: bind looks up the list and swipe-refresh views in source by id and
 * assigns them to the activity's package-visible fields, and unbind clears them.
 */
package com.norbetor.activity.msg;

import android.view.View;

import butterknife.ButterKnife;

import com.norbetor.R;

public class NoticeListActivity$$ViewBinder<T extends NoticeListActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.swipeLayout, "field 'mSwipeLayout'");
        target.mSwipeLayout = finder.castView(view, R.id.swipeLayout, "field 'mSwipeLayout'");
    }

    /**
     * Nulling both fields lets the views be released once the activity is unbound.
     */
    @Override public void unbind(T target) {
        target.mRecyclerView = null;
        target.mSwipeLayout = null;
    }
}
