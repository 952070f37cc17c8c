/*
 * Binds the views of PublishActivity's layout to its annotated fields and releases them again.
 * bind looks up each view by resource id inside source through the ButterKnife Finder, casts it to
 * the declared type of the matching field and stores it on target; unbind sets those same fields
 * back to null. Both methods cover the same 28 fields, so a field added to the activity needs a
 * matching line in each. The quoted field names only describe the field in the error raised when a
 * view is absent or has the wrong type.
 */
package com.norbetor.activity.main;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.norbetor.R;
import com.norbetor.widget.scrollview.ReboundScrollView;
import com.norbetor.widget.viewpager.AutoHeightViewPager;

/**
 * T is bounded by PublishActivity so the binder can assign its fields directly; those fields are
 * package-private and this class sits in the same package, so neither side can move to another
 * package alone.
 */
public class PublishActivity$$ViewBinder<T extends com.norbetor.activity.main.PublishActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once the activity's content view exists, with source being the object the views are
   * searched in. Each pair of lines first requires the view, so a missing id fails at once, then
   * casts it; the cast target is inferred from the field being assigned, so changing a field's
   * type changes the cast without touching this code.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_back, "field 'mLlBack'");
    target.mLlBack = finder.castView(view, R.id.ll_back, "field 'mLlBack'");
    view = finder.findRequiredView(source, R.id.iv_save, "field 'mIvSave'");
    target.mIvSave = finder.castView(view, R.id.iv_save, "field 'mIvSave'");
    view = finder.findRequiredView(source, R.id.iv_share, "field 'mIvShare'");
    target.mIvShare = finder.castView(view, R.id.iv_share, "field 'mIvShare'");
    // The field is a LinearLayout although its id starts with iv, so the layout must place a
    // LinearLayout or a subclass under iv_notice or the cast fails.
    view = finder.findRequiredView(source, R.id.iv_notice, "field 'mIvNotice'");
    target.mIvNotice = finder.castView(view, R.id.iv_notice, "field 'mIvNotice'");
    view = finder.findRequiredView(source, R.id.relative_top, "field 'mRelativeTop'");
    target.mRelativeTop = finder.castView(view, R.id.relative_top, "field 'mRelativeTop'");
    view = finder.findRequiredView(source, R.id.ll_comment, "field 'mLlComment'");
    target.mLlComment = finder.castView(view, R.id.ll_comment, "field 'mLlComment'");
    view = finder.findRequiredView(source, R.id.ll_join, "field 'mLlJoin'");
    target.mLlJoin = finder.castView(view, R.id.ll_join, "field 'mLlJoin'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'mLlBottom'");
    target.mLlBottom = finder.castView(view, R.id.ll_bottom, "field 'mLlBottom'");
    view = finder.findRequiredView(source, R.id.et_comment, "field 'mEtComment'");
    target.mEtComment = finder.castView(view, R.id.et_comment, "field 'mEtComment'");
    view = finder.findRequiredView(source, R.id.banner, "field 'mBanner'");
    target.mBanner = finder.castView(view, R.id.banner, "field 'mBanner'");
    view = finder.findRequiredView(source, R.id.iv_headView, "field 'mIvHeadView'");
    target.mIvHeadView = finder.castView(view, R.id.iv_headView, "field 'mIvHeadView'");
    view = finder.findRequiredView(source, R.id.tv_userName, "field 'mTvUserName'");
    target.mTvUserName = finder.castView(view, R.id.tv_userName, "field 'mTvUserName'");
    view = finder.findRequiredView(source, R.id.tv_system, "field 'mTvSystem'");
    target.mTvSystem = finder.castView(view, R.id.tv_system, "field 'mTvSystem'");
    view = finder.findRequiredView(source, R.id.tv_concern, "field 'mTvConcern'");
    target.mTvConcern = finder.castView(view, R.id.tv_concern, "field 'mTvConcern'");
    view = finder.findRequiredView(source, R.id.tv_ac_title, "field 'mTvAcTitle'");
    target.mTvAcTitle = finder.castView(view, R.id.tv_ac_title, "field 'mTvAcTitle'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'mTvType'");
    target.mTvType = finder.castView(view, R.id.tv_type, "field 'mTvType'");
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'mTvStartTime'");
    target.mTvStartTime = finder.castView(view, R.id.tv_start_time, "field 'mTvStartTime'");
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'mTvEndTime'");
    target.mTvEndTime = finder.castView(view, R.id.tv_end_time, "field 'mTvEndTime'");
    view = finder.findRequiredView(source, R.id.tv_place, "field 'mTvPlace'");
    target.mTvPlace = finder.castView(view, R.id.tv_place, "field 'mTvPlace'");
    view = finder.findRequiredView(source, R.id.tv_fee, "field 'mTvFee'");
    target.mTvFee = finder.castView(view, R.id.tv_fee, "field 'mTvFee'");
    view = finder.findRequiredView(source, R.id.tv_loading, "field 'mTvLoading'");
    target.mTvLoading = finder.castView(view, R.id.tv_loading, "field 'mTvLoading'");
    view = finder.findRequiredView(source, R.id.tv_activity_introduce, "field 'mTvActivityIntroduce'");
    target.mTvActivityIntroduce = finder.castView(view, R.id.tv_activity_introduce, "field 'mTvActivityIntroduce'");
    view = finder.findRequiredView(source, R.id.tv_notice, "field 'mTvNotice'");
    target.mTvNotice = finder.castView(view, R.id.tv_notice, "field 'mTvNotice'");
    view = finder.findRequiredView(source, R.id.tablayout, "field 'mTablayout'");
    target.mTablayout = finder.castView(view, R.id.tablayout, "field 'mTablayout'");
    // AutoHeightViewPager and ReboundScrollView are project widgets; as for every field here, the
    // layout entry must be of the field's class or a subclass.
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tv_join, "field 'mTvJoin'");
    target.mTvJoin = finder.castView(view, R.id.tv_join, "field 'mTvJoin'");
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
    view = finder.findRequiredView(source, R.id.tv_ts, "field 'tvTs'");
    target.tvTs = finder.castView(view, R.id.tv_ts, "field 'tvTs'");
  }

  /**
   * Reverses bind field by field so the activity stops holding the views; it does not clear
   * listeners or adapters set on the views, which stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.mLlBack = null;
    target.mIvSave = null;
    target.mIvShare = null;
    target.mIvNotice = null;
    target.mRelativeTop = null;
    target.mLlComment = null;
    target.mLlJoin = null;
    target.mLlBottom = null;
    target.mEtComment = null;
    target.mBanner = null;
    target.mIvHeadView = null;
    target.mTvUserName = null;
    target.mTvSystem = null;
    target.mTvConcern = null;
    target.mTvAcTitle = null;
    target.mTvType = null;
    target.mTvStartTime = null;
    target.mTvEndTime = null;
    target.mTvPlace = null;
    target.mTvFee = null;
    target.mTvLoading = null;
    target.mTvActivityIntroduce = null;
    target.mTvNotice = null;
    target.mTablayout = null;
    target.mViewPager = null;
    target.mTvJoin = null;
    target.scrollview = null;
    target.tvTs = null;
  }
}
