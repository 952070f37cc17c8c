/*
 * Binds the seventeen views of the circle detail screen into fields of the activity, and clears
 * those fields again. bind finds each view id in source through the Finder and casts the result to
 * the field's declared type. unbind sets the same fields to null, so the activity stops referring
 * to the views until bind runs again.
 */
package com.norbetor.activity.circle;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norbetor.R;
import com.telrofen.cmnObject.ui.VerticalRecycleView;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * This binder writes the activity's fields directly, so those fields must stay non-private for
 * code in this package; it works for CircleDetailActivity and any subclass.
 */
public class CircleDetailActivity$$ViewBinder<T extends CircleDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls first finds the view by id in source and then casts it to the field type.
   * The quoted string only names the field in the exception raised when the id is missing from the
   * layout or the view has another type. Order matters only for which failure is reported first.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.ll_back, "field 'mLlBack'");
    target.mLlBack = finder.castView(view, R.id.ll_back, "field 'mLlBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_sub_title, "field 'mTvSubTitle'");
    target.mTvSubTitle = finder.castView(view, R.id.tv_sub_title, "field 'mTvSubTitle'");
    view = finder.findRequiredView(source, R.id.tv_circle_name, "field 'mTvCircleName'");
    target.mTvCircleName = finder.castView(view, R.id.tv_circle_name, "field 'mTvCircleName'");
    view = finder.findRequiredView(source, R.id.tv_publish_time, "field 'mTvPublishTime'");
    target.mTvPublishTime = finder.castView(view, R.id.tv_publish_time, "field 'mTvPublishTime'");
    view = finder.findRequiredView(source, R.id.iv_list, "field 'mIvList'");
    target.mIvList = finder.castView(view, R.id.iv_list, "field 'mIvList'");
    view = finder.findRequiredView(source, R.id.iv_inform, "field 'mIvInform'");
    target.mIvInform = finder.castView(view, R.id.iv_inform, "field 'mIvInform'");
    view = finder.findRequiredView(source, R.id.iv_manage, "field 'mIvManage'");
    target.mIvManage = finder.castView(view, R.id.iv_manage, "field 'mIvManage'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'mTvNumber'");
    target.mTvNumber = finder.castView(view, R.id.tv_number, "field 'mTvNumber'");
    view = finder.findRequiredView(source, R.id.tv_person, "field 'mTvPerson'");
    target.mTvPerson = finder.castView(view, R.id.tv_person, "field 'mTvPerson'");
    view = finder.findRequiredView(source, R.id.iv_headImage1, "field 'mIvHeadImage1'");
    target.mIvHeadImage1 = finder.castView(view, R.id.iv_headImage1, "field 'mIvHeadImage1'");
    view = finder.findRequiredView(source, R.id.relativeLayout_more_person, "field 'mRelativeLayoutMorePerson'");
    target.mRelativeLayoutMorePerson = finder.castView(view, R.id.relativeLayout_more_person, "field 'mRelativeLayoutMorePerson'");
    // The tv_right view becomes mTvJoin, the button whose label joinCircle reads to decide between
    // joining and leaving.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvJoin'");
    target.mTvJoin = finder.castView(view, R.id.tv_right, "field 'mTvJoin'");
    view = finder.findRequiredView(source, R.id.relativetop, "field 'mRelativetop'");
    target.mRelativetop = finder.castView(view, R.id.relativetop, "field 'mRelativetop'");
    view = finder.findRequiredView(source, R.id.tv_refresh, "field 'mTvRefresh'");
    target.mTvRefresh = finder.castView(view, R.id.tv_refresh, "field 'mTvRefresh'");
    view = finder.findRequiredView(source, R.id.relative_no_net, "field 'mAutoRelativeNoNet'");
    target.mAutoRelativeNoNet = finder.castView(view, R.id.relative_no_net, "field 'mAutoRelativeNoNet'");
  }

  /**
   * Nulls exactly the fields bind filled, so the activity no longer holds the views; any use of
   * them after this point and before the next bind sees null.
   */
  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.mLlBack = null;
    target.mTvTitle = null;
    target.mTvSubTitle = null;
    target.mTvCircleName = null;
    target.mTvPublishTime = null;
    target.mIvList = null;
    target.mIvInform = null;
    target.mIvManage = null;
    target.mTvNumber = null;
    target.mTvPerson = null;
    target.mIvHeadImage1 = null;
    target.mRelativeLayoutMorePerson = null;
    target.mTvJoin = null;
    target.mRelativetop = null;
    target.mTvRefresh = null;
    target.mAutoRelativeNoNet = null;
  }
}
