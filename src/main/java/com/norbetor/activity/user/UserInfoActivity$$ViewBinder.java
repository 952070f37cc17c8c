/*
 * Connects the ten view fields of UserInfoActivity to views in a layout through ButterKnife. bind
 * looks up each id with findRequiredView and casts it with castView to the field's declared type,
 * and unbind sets the same ten fields back to null. The activity's click listeners and text
 * updates depend on these fields having been filled by bind.
 */
package com.norbetor.activity.user;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norbetor.R;
import com.norbetor.widget.roundImage.CircleImageView;

public class UserInfoActivity$$ViewBinder<T extends UserInfoActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each field takes two steps: find the view by id in source, then cast it. The quoted field
     * name is passed to both calls so that a missing view or a wrong view type is reported under
     * that field's name.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local variable is reused to hold each looked-up view until it is cast and stored in
        // the target.
        View view;
        // findRequiredView fails with an error rather than returning null, so every one of these
        // ids must exist in the layout being bound.
        view = finder.findRequiredView(source, R.id.iv_headImage, "field 'mIvHeadImage'");
        target.mIvHeadImage = finder.castView(view, R.id.iv_headImage, "field 'mIvHeadImage'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
        target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
        view = finder.findRequiredView(source, R.id.tv_select_city, "field 'mTvSelectCity'");
        target.mTvSelectCity = finder.castView(view, R.id.tv_select_city, "field 'mTvSelectCity'");
        view = finder.findRequiredView(source, R.id.tv_join_year, "field 'mTvJoinYear'");
        target.mTvJoinYear = finder.castView(view, R.id.tv_join_year, "field 'mTvJoinYear'");
        view = finder.findRequiredView(source, R.id.tv_real_department, "field 'mTvRealDepartment'");
        target.mTvRealDepartment = finder.castView(view, R.id.tv_real_department, "field 'mTvRealDepartment'");
        view = finder.findRequiredView(source, R.id.tv_real_profess, "field 'mTvRealProfess'");
        target.mTvRealProfess = finder.castView(view, R.id.tv_real_profess, "field 'mTvRealProfess'");
        view = finder.findRequiredView(source, R.id.tv_real_industry, "field 'mTvRealIndustry'");
        target.mTvRealIndustry = finder.castView(view, R.id.tv_real_industry, "field 'mTvRealIndustry'");
        view = finder.findRequiredView(source, R.id.tv_real_sign, "field 'mTvRealSign'");
        target.mTvRealSign = finder.castView(view, R.id.tv_real_sign, "field 'mTvRealSign'");
        // The two RelativeLayout rows are bound as well as the text views because the activity
        // puts the city and industry click handlers on the whole row.
        view = finder.findRequiredView(source, R.id.relative_industry, "field 'mRelativeIndustry'");
        target.mRelativeIndustry = finder.castView(view, R.id.relative_industry, "field 'mRelativeIndustry'");
        view = finder.findRequiredView(source, R.id.relative_select_city, "field 'mRelativeSelectCity'");
        target.mRelativeSelectCity = finder.castView(view, R.id.relative_select_city, "field 'mRelativeSelectCity'");
    }

    /**
     * Clears exactly the fields that bind set, so the activity holds no view references after
     * unbinding.
     */
    @Override
    public void unbind(T target) {
        target.mIvHeadImage = null;
        target.mTvName = null;
        target.mTvSelectCity = null;
        target.mTvJoinYear = null;
        target.mTvRealDepartment = null;
        target.mTvRealProfess = null;
        target.mTvRealIndustry = null;
        target.mTvRealSign = null;
        target.mRelativeIndustry = null;
        target.mRelativeSelectCity = null;
    }
}
