/*
 * Binds activity posts into item_publish_activity rows through BaseQuickAdapter's convert, and
 * handles the actions on each row. Each row shows the title, the author's round avatar, a cohort
 * label, the author's name, a formatted creation time, read and comment counts, the place, the
 * start time and the first image. Any empty field is written as "" so a recycled row never keeps
 * the previous item's text. A tap on the avatar opens the user's own page or the author's page.
 * For other authors a menu dialog offers follow or unfollow, report and block; the follow flag
 * lives on the item as isNotAtten ("0" followed, "1" not) and is updated by addAtten and
 * cancelAtten.
 */
package com.norbetor.adapter.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norbetor.R;
import com.norbetor.activity.main.ReportActivity;
import com.norbetor.activity.user.MyPageActivity;
import com.norbetor.activity.user.OtherPageActivity;
import com.norbetor.app.BaseApp;
import com.norbetor.bean.BaseBean;
import com.norbetor.bean.user.ActivityListBean;
import com.norbetor.dialog.DialogOnClick;
import com.norbetor.netWork.NetWork;
import com.norbetor.util.DialogUtil;
import com.norbetor.util.TimeUtils;
import com.norbetor.widget.GlideCircleTransform;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ActivityListAdapter extends BaseQuickAdapter<ActivityListBean.DataBean.ResultsBean> {
    /**
     * The list is handed straight to BaseQuickAdapter with the item_publish_activity layout, so it
     * is the list the rows are drawn from.
     */
    public ActivityListAdapter( List<ActivityListBean.DataBean.ResultsBean> data) {
        super(R.layout.item_publish_activity, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ActivityListBean.DataBean.ResultsBean item) {
        // The logged-in user's id is read on every bind and captured by the click listeners below.
        // It decides which profile page opens and whether the menu button is shown.
        final String mUserId = BaseApp.getInstance().getUser_2().getUserId();
        String startTime = item.getStartTime();
        // The value shown in tv_place comes from getPermission, not from a place field.
        String acPlace = item.getPermission();
        String imgPath = item.getImgPath();
        String headImg = item.getHeadImg();
        String acTitle = item.getAcTitle();
        String department = item.getDepartment();
        String rookieYear = item.getRookieYear();
        String profession = item.getProfession();
        String userName = item.getUserName();
        String createTime = item.getCreateTime();
        int readCount = item.getReadCount();
        int commentCount = item.getCommentCount();
        // Every text field below follows the same rule: an empty value is set as "" because the
        // holder is recycled and would otherwise show the previous row's value.
        if (!TextUtils.isEmpty(acTitle)) {
            helper.setText(R.id.tv_title, acTitle);
        } else {
            helper.setText(R.id.tv_title, "");
        }
        ImageView headView = (ImageView) helper.getView(R.id.iv_headView);
        if (!TextUtils.isEmpty(headImg)) {
            // A non-empty avatar URL is loaded with a circle transform. The moren drawable is used
            // both as the placeholder and as the error image.
            Glide.with(mContext).load(headImg).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.moren).error(R.drawable.moren).transform(new GlideCircleTransform((mContext))).into(headView);
        } else {
            // With no avatar, any pending Glide request on the recycled view is cancelled and its
            // drawable removed, so only the moren background shows.
            Glide.clear(headView);
            headView.setImageDrawable(null);
            headView.setBackgroundResource(R.drawable.moren);
        }
        String substring = "";
        // substring(2) drops the first two characters, so "2015" becomes "15". rookieYear needs at
        // least two characters here.
        if (!TextUtils.isEmpty(rookieYear)) {
            substring = rookieYear.substring(2);
        }
        // Profession wins over department. For example, year "2015" with profession "Math" shows
        // "15Math". If both are empty the field is cleared even when a year is present.
        if (!TextUtils.isEmpty(profession)) {
            helper.setText(R.id.tv_system, substring + profession);
        } else if (!TextUtils.isEmpty(department)) {
            helper.setText(R.id.tv_system, substring + department);
        } else {
            helper.setText(R.id.tv_system, "");
        }
        if (!TextUtils.isEmpty(userName)) {
            helper.setText(R.id.tv_name, userName);
        } else {
            helper.setText(R.id.tv_name, "");
        }

        if (!TextUtils.isEmpty(createTime)) {
            // createTime must match "yyyy-MM-dd HH:mm:ss". It is parsed to a timestamp and then
            // formatted for display by TimeUtils.convertTimeToFormat.
            long timeStrap = TimeUtils.beijingTime2UnixTimestamp(createTime, "yyyy-MM-dd HH:mm:ss");
            String time = TimeUtils.convertTimeToFormat(timeStrap);
            helper.setText(R.id.tv_start_time, time);
        } else {
            helper.setText(R.id.tv_start_time, "");
        }
        // Zero or negative counts both display "0". The same rule applies to the comment count.
        if (readCount > 0) {
            helper.setText(R.id.tv_readNum, readCount + "");
        } else {
            helper.setText(R.id.tv_readNum, "0");
        }
        if (commentCount > 0) {
            helper.setText(R.id.tv_CommentNum, commentCount + "");
        } else {
            helper.setText(R.id.tv_CommentNum, "0");
        }
        if (!TextUtils.isEmpty(acPlace)) {
            helper.setText(R.id.tv_place, acPlace);
        } else {
            helper.setText(R.id.tv_place, "");
        }

        if (!TextUtils.isEmpty(startTime)) {
            helper.setText(R.id.tv_end_time, startTime);
        } else {
            helper.setText(R.id.tv_end_time, "");
        }

        ImageView image = (ImageView) helper.getView(R.id.iv_image);
        if (!TextUtils.isEmpty(imgPath)) {
            // imgPath is a comma-separated list and only the first entry is shown. For example,
            // "a.jpg,b.jpg" loads a.jpg. A value of just "," splits to an empty array, so the
            // length check skips the load.
            String[] split = imgPath.split(",");
            if (split.length > 0) {
                Glide.with(mContext).load(split[0]).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.zhanwei_1).error(R.drawable.zhanwei_1).into(image);
            }
        } else {
            // Clearing the request keeps a recycled row from finishing an earlier item's image
            // load.
            Glide.clear(image);
        }
        //头像点击跳转到个人主页
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Your own id opens MyPageActivity with no extras. Any other id opens
                // OtherPageActivity with the author's id under "userId".
                if (mUserId.equals(item.getUserId())) {
                    Intent intent = new Intent();
                    intent.setClass(BaseApp.getContext(), MyPageActivity.class);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(BaseApp.getContext(), OtherPageActivity.class);
                    intent.putExtra("userId", item.getUserId());
                    mContext.startActivity(intent);
                }

            }
        });

        ImageView im_down = (ImageView) helper.getView(R.id.im_down);
        // item.getUserId() must be non-null here. The menu is hidden on your own posts because
        // follow, report and block only apply to other authors.
        if(item.getUserId().equals(mUserId)){
            im_down.setVisibility(View.GONE);
        }else{
            im_down.setVisibility(View.VISIBLE);
            im_down.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String topTitle=mContext.getResources().getString(R.string.report);
                    String topTitle2=mContext.getResources().getString(R.string.update_pingbi);
                    String topTitle3 =null;
                    // The first dialog title follows the current flag: "0" offers unfollow and "1"
                    // offers follow. Any other value leaves topTitle3 null.
                    if(item.getIsNotAtten().equals("0") ){
                        topTitle3 =mContext.getResources().getString(R.string.cancel_follow);
                    }else if(item.getIsNotAtten().equals("1")){
                        topTitle3 =mContext.getResources().getString(R.string.follow2);
                    }
                    // The three callbacks are passed in the same order as the titles: the follow
                    // toggle, then report, then block.
                    DialogUtil.showUploadFile(mContext, topTitle3, topTitle, topTitle2,
                            new DialogOnClick<String>() {
                                @Override
                                public void onClick(String content) {
                                    // The flag is flipped locally before the server replies. The
                                    // request callbacks set the same value again when the
                                    // reply code is "0" and restore the old value on an error.
                                    if(item.getIsNotAtten().equals("0") ){
                                        cancelAtten(mUserId,item);
                                        item.setIsNotAtten("1");
                                    }else if(item.getIsNotAtten().equals("1")){
                                        addAtten(mUserId,item);
                                        item.setIsNotAtten("0");
                                    }
                                }
                            },
                            new DialogOnClick<String>() {
                                @Override
                                public void onClick(String content) {
                                    // The reporter's id goes under "userId" and the author's id
                                    // under "passiveId", with reportType "0".
                                    Intent intent = new Intent(mContext, ReportActivity.class);
                                    intent.putExtra("userId",mUserId);
                                    intent.putExtra("passiveId",item.getUserId()+"");
                                    intent.putExtra("reportType","0");
                                    mContext.startActivity(intent);
                                }
                            },
                            new DialogOnClick<String>() {
                                @Override
                                public void onClick(String content) {
                                    // Blocks the post's author for the current user.
                                    shield(item.getUserId());
                                }
                            }
                    );
                }
            });
        }
    }


    /**
     * Follows the author of bean. The request runs on the io scheduler and the result is handled
     * on the main thread. Reply code "0" marks the author as followed ("0"). An error marks the
     * author as not followed ("1") again.
     */
    public void addAtten(String userId, final ActivityListBean.DataBean.ResultsBean bean) {
        // No notify call is needed: isNotAtten is only read when the menu is opened, so the flag
        // set by the callbacks takes effect on the next tap.
        NetWork.getApi().AddATTENTION(userId, bean.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseBean>() {
                    @Override
                    public void call(BaseBean baseBean) {
                        String code = baseBean.getCode();
                        // The reply code must be non-null; any code other than "0" leaves the
                        // locally flipped flag as it is.
                        if (code.equals("0")) {
                            bean.setIsNotAtten("0");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On an error the flag goes back to "1", which also undoes the optimistic
                        // change made in the dialog callback.
                        bean.setIsNotAtten("1");
                    }
                });
    }

    /**
     * Unfollows the author of bean. Reply code "0" marks the author as not followed ("1"). An
     * error marks the author as followed ("0") again.
     */
    public void cancelAtten(String userId, final ActivityListBean.DataBean.ResultsBean bean) {
        NetWork.getApi().cancelAtttention(userId, bean.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseBean>() {
                    @Override
                    public void call(BaseBean baseBean) {
                        String code = baseBean.getCode();
                        // A successful reply sets "1", the same value the dialog callback already
                        // set before the request.
                        if (code.equals("0")) {
                            bean.setIsNotAtten("1");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        bean.setIsNotAtten("0");
                    }
                });
    }

    /**
     * Sends a block request from the logged-in user for id, with flag "1". On reply code "0" the
     * whole list is redrawn; this method does not change the list itself.
     */
    public void shield(String id){
        NetWork.getApi().addOrDelShield(BaseApp.getInstance().getUser_2().getUserId(),
                id,"1").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseBean>() {
                    @Override
                    public void call(BaseBean baseBean) {
                        if(baseBean.getCode().equals("0")){
                            notifyDataSetChanged();
                        }
                    }
                }, new Action1<Throwable>() {
                    // The empty error handler stops RxJava from rethrowing a failed request as
                    // OnErrorNotImplementedException. A failed block is dropped without any
                    // message.
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }


}
