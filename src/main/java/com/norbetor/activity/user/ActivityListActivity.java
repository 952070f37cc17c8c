/*
 * Shows a paged list of activity posts for the user and circle passed in the intent, with
 * pull-to-refresh and load-more. onCreate reads the extras and requests page 1, and a successful
 * response replaces the RecyclerView's adapter with a fresh ActivityListAdapter. Load-more
 * requests the next page and either appends it or adds a not-loading footer when it comes back
 * empty. Refresh and the adapter's shield action both reset the shared page counter to 1 and
 * reload, while load-more moves it forward. Each network call runs on the io scheduler, delivers
 * on the main thread and is handed to addSubscription.
 */
package com.norbetor.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIItemListener;
import com.norbetor.R;
import com.norbetor.activity.main.PublishActivity;
import com.norbetor.activity.main.ReportActivity;
import com.norbetor.app.BaseApp;
import com.norbetor.base.BaseActivity;
import com.norbetor.bean.BaseBean;
import com.norbetor.bean.user.ActivityListBean;
import com.norbetor.netWork.NetWork;
import com.norbetor.util.TimeUtils;
import com.norbetor.widget.GlideCircleTransform;
import com.telrofen.cmnObject.ui.VerticalRecycleView;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Acts as both list listeners: onRefresh comes from the SwipeRefreshLayout, and
 * onLoadMoreRequested from whichever adapter getData last installed.
 */
public class ActivityListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Both view fields are assigned by ActivityListActivity$$ViewBinder from the recyclerView and
     * swipeLayout ids, so they stay package-visible.
     */
    @Bind(R.id.recyclerView)
    VerticalRecycleView mRecycleView;
    @Bind(R.id.swipeLayout)
    SwipeRefreshLayout mRefreshLayout;
    /**
     * page is the last page requested, starting at 1, and rows is the fixed page size of 15 sent
     * with every request; mAdapter stays null until a first non-empty page arrives.
     */
    private ActivityListAdapter mAdapter;
    private int page = 1;
    private int rows = 15;
    private View notLoadingView;
    /**
     * Read from the intent extras in initView and reused by every list request, including refresh,
     * load-more and reload after shielding.
     */
    private String userId, circleId;

    @Override
    protected void onBack() {
        super.onBack();
        finish();
        // finish runs first, and then the go_out/go_in animation pair replaces the default
        // transition for the closing screen.
        overridePendingTransition(R.anim.activity_go_out, R.anim.activity_go_in);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before the first request so that userId and circleId have been read
        // from the intent.
        initView();
        loadData(userId, circleId, page, rows, "3");
    }

    /**
     * Fetches one page and, only when the response code is "0", passes it to getData; any other
     * code, and any error, leaves the list as it is. The fixed type "3" is passed by every caller
     * in this file.
     */
    private void loadData(String userId, String circleId, int page, int rows, String MsgType) {
        Subscription subscription = NetWork.getApi()
                .getActivityList(userId, circleId, page, rows, MsgType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ActivityListBean>() {

                    @Override
                    public void call(ActivityListBean bean) {
                        if (bean.getCode().equals("0")) {
                            getData(bean);
                        }
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Builds a new adapter from the page instead of adding to the old one, so a reload of page 1
     * drops every appended page and any not-loading footer. An empty result leaves the previous
     * adapter, or none on first load, in place.
     */
    private void getData(ActivityListBean bean) {
        if (bean != null && bean.getData().getResults().size() > 0) {
            mAdapter = new ActivityListAdapter(bean.getData().getResults());
            mRecycleView.setAdapter(mAdapter);
            // The load-more listener is attached to each new adapter, so paging is only possible
            // once a non-empty first page has been shown.
            mAdapter.setOnLoadMoreListener(this);
        }
    }

    private void initView() {
        updateTitle(getResources().getString(R.string.activity_list));
        mRefreshLayout.setOnRefreshListener(this);
        userId = this.getIntent().getStringExtra("userId");
        circleId = this.getIntent().getStringExtra("circleId");
        mRefreshLayout.setColorSchemeResources(R.color.color_9ec6c0);
    }

    @Override
    public void onRefresh() {
        // Waits 400 ms on the main thread before reloading page 1. The spinner is turned off as
        // soon as the request is started, not when its response arrives.
        Subscription subscription = Observable
                .timer(400, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        page = 1;
                        loadData(userId, circleId, 1, rows, "3");
                        mRefreshLayout.setRefreshing(false);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
        addSubscription(subscription);
    }

    @Override
    public void onLoadMoreRequested() {
        // The counter is raised before the request so it names the page being fetched. For
        // example, with page 2 shown, a request for page 3 that fails sets page back to 2, and the
        // next scroll asks for page 3 again.
        page++;
        Subscription subscription = NetWork.getApi()
                .getActivityList(userId, circleId, page, rows, "3")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ActivityListBean>() {

                    @Override
                    public void call(ActivityListBean bean) {
                        if (bean.getCode().equals("0")) {
                            if (bean.getData().getResults().size() > 0) {
                                mAdapter.addData(bean.getData().getResults());
                            } else {
                                // An empty page is taken as the end of the list; the not_loading
                                // layout is inflated against the RecyclerView's parent for layout
                                // params but not attached, then added as the adapter footer.
                                notLoadingView = getLayoutInflater().inflate(R.layout.not_loading, (ViewGroup) mRecycleView.getParent(), false);
                                mAdapter.addFooterView(notLoadingView);
                            }
                        }
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        page--;
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Kept as an inner, non-static class so its handlers can reach the activity's page, rows,
     * loadData, addSubscription and transition methods.
     */
    public class ActivityListAdapter extends BaseQuickAdapter<ActivityListBean.DataBean.ResultsBean> {

        public ActivityListAdapter(List<ActivityListBean.DataBean.ResultsBean> data) {
            super(R.layout.item_publish_activity, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, final ActivityListBean.DataBean.ResultsBean bean) {
            // The signed-in user's id decides whether the avatar opens the user's own page and
            // whether the more-actions button is shown.
            final String mUserId = BaseApp.getInstance().getUser_2().getUserId();
            String startTime = bean.getStartTime();
            String acPlace = bean.getAcPlace();
            final String imgPath = bean.getImgPath();
            String headImg = bean.getHeadImg();
            String acTitle = bean.getAcTitle();
            String department = bean.getDepartment();
            String rookieYear = bean.getRookieYear();
            String profession = bean.getProfession();
            String userName = bean.getUserName();
            String createTime = bean.getCreateTime();
            int readCount = bean.getReadCount();
            int commentCount = bean.getCommentCount();

            //标题
            if (!TextUtils.isEmpty(acTitle)) {
                holder.setText(R.id.tv_title, acTitle);
            } else {
                holder.setText(R.id.tv_title, "");
            }

            //头像
            final ImageView headImageView = holder.getView(R.id.iv_headView);
            if (!TextUtils.isEmpty(headImg)) {
                Glide.with(mContext)
                        .load(headImg)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.moren)  // 临时预留的占位图片
                        .error(R.drawable.moren)  // 加载失败的临时预留图片
                        .transform(new GlideCircleTransform(mContext))
                        .into(headImageView);
            } else {
                // With no avatar URL, any pending Glide load into the reused view is cancelled and
                // the default picture is set as the background.
                Glide.clear(headImageView);
                headImageView.setBackgroundResource(R.drawable.moren);
            }

            //专业系部动态
            String subString = "";
            if (!TextUtils.isEmpty(rookieYear)) {
                // Drops the first two characters of the year, so "2016" becomes "16", giving a
                // label like "16" followed by the profession, or the department when there is no
                // profession.
                subString = rookieYear.substring(2);
            }
            if (!TextUtils.isEmpty(profession)) {

                holder.setText(R.id.tv_system, subString + profession);
            } else if (!TextUtils.isEmpty(department)) {
                holder.setText(R.id.tv_system, subString + department);
            } else {
                holder.setText(R.id.tv_system, "");
            }

            //作者名字
            if (!TextUtils.isEmpty(userName)) {
                holder.setText(R.id.tv_name, userName);
            } else {
                holder.setText(R.id.tv_name, "");
            }

            //时间
            if (!TextUtils.isEmpty(createTime)) {
                // createTime is parsed with the pattern yyyy-MM-dd HH:mm:ss into a Unix timestamp,
                // which TimeUtils.convertTimeToFormat turns into the displayed text.
                long mT = TimeUtils.beijingTime2UnixTimestamp(createTime, "yyyy-MM-dd HH:mm:ss");
                String date = TimeUtils.convertTimeToFormat(mT);
                holder.setText(R.id.tv_start_time, date);
            } else {
                holder.setText(R.id.tv_start_time, "");
            }

            //浏览量
            if (readCount > 0) {
                holder.setText(R.id.tv_readNum, readCount + "");
            } else {
                holder.setText(R.id.tv_readNum, "" + 0);
            }

            //评论数量
            if (commentCount > 0) {
                holder.setText(R.id.tv_CommentNum, commentCount + "");
            } else {
                holder.setText(R.id.tv_CommentNum, "" + 0);
            }

            //地址
            if (!TextUtils.isEmpty(acPlace)) {
                holder.setText(R.id.tv_place, acPlace);
            } else {
                holder.setText(R.id.tv_place, "");
            }

            //截止时间
            if (!TextUtils.isEmpty(startTime)) {
                holder.setText(R.id.tv_end_time, startTime);
            } else {
                holder.setText(R.id.tv_end_time, "");
            }

            //图片
            ImageView image = holder.getView(R.id.iv_image);
            // Cancels any earlier load and clears the drawable first, so a recycled row never
            // shows the previous post's picture while the new one loads or when this post has
            // none.
            Glide.clear(image);
            image.setImageDrawable(null);
            if (!TextUtils.isEmpty(imgPath)) {
                // imgPath holds comma-separated URLs, and only the first is shown; "a.jpg,b.jpg"
                // loads "a.jpg".
                String[] split = imgPath.split(",");
                if (split.length > 0) {
                    Glide.with(mContext)
                            .load(split[0])
                            .asBitmap()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.zhanwei_1)  // 临时预留的占位图片
                            .error(R.drawable.zhanwei_1)  // 加载失败的临时预留图片
                            .into(image);
                }
            }

            //跳转详情页
            AutoLinearLayout cardView = holder.getView(R.id.cardView);
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, PublishActivity.class);
                    // The ids are concatenated with "" so each extra is stored as a String, which
                    // is the type the receiving screen reads back.
                    intent.putExtra("userId", "" + bean.getUserId());
                    intent.putExtra("msgId", "" + bean.getMsgId());
                    intent.putExtra("acId", "" + bean.getAcId());
                    intent.putExtra("isNotAtten", bean.getIsNotAtten());
                    mContext.startActivity(intent);
                    overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                }
            });

            //跳转到其他用户关注页
            headImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on one's own avatar opens MyPageActivity without extras; any other
                    // author opens OtherPageActivity with that author's id.
                    if (mUserId.equals(bean.getUserId())) {
                        Intent intent = new Intent();
                        intent.setClass(BaseApp.getContext(), MyPageActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(BaseApp.getContext(), OtherPageActivity.class);
                        intent.putExtra("userId", bean.getUserId());
                        mContext.startActivity(intent);
                    }

                }
            });

            //更多操作
            ImageView im_down = holder.getView(R.id.im_down);
            // The more-actions button is hidden on the user's own posts, so report and shield can
            // only target other users.
            if (bean.getUserId().equals(mUserId)) {
                im_down.setVisibility(View.GONE);
            } else {
                im_down.setVisibility(View.VISIBLE);
                im_down.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String s1 = mContext.getResources().getString(R.string.report);
                        String s3 = mContext.getResources().getString(R.string.update_pingbi);
                        String s2 = "取消";
                        if (bean.getIsNotAtten().equals("0")) {
                            s2 = mContext.getResources().getString(R.string.cancel_follow);
                        } else if (bean.getIsNotAtten().equals("1")) {
                            s2 = mContext.getResources().getString(R.string.follow2);
                        }
                        List<String> datas = new ArrayList<String>();
                        datas.add("举报");
                        datas.add("屏蔽");
                        DialogUIUtils.showBottomSheetAndCancel(ActivityListActivity.this, datas, "取消", new DialogUIItemListener() {
                            @Override
                            public void onItemClick(CharSequence text, int position) {
                                // Positions follow the order of datas: 0 is report and 1 is
                                // shield; the cancel entry is handled by the dialog itself.
                                switch (position) {
                                    case 0:
                                        Intent intent = new Intent(mContext, ReportActivity.class);
                                        intent.putExtra("userId", mUserId);
                                        intent.putExtra("passiveId", "" + bean.getUserId());
                                        // The report screen gets the reporter as userId and the
                                        // reported author as passiveId.
                                        intent.putExtra("reportType", "0");
                                        startActivity(intent);
                                        overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                                        break;
                                    case 1:
                                        shield(bean.getUserId());
                                        break;
                                }
                            }
                        }).show();

                    }
                });
            }
        }

        /**
         * 添加关注
         */
        public void addAtten(String userId, final ActivityListBean.DataBean.ResultsBean bean) {
            Subscription subscription = NetWork.getApi()
                    .AddATTENTION(userId, bean.getUserId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<BaseBean>() {
                                   @Override
                                   public void call(BaseBean baseBean) {
                                       if (baseBean.getCode().equals("0")) {
                                           bean.setIsNotAtten("0");
                                       }
                                   }
                               },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                }
                            });
            addSubscription(subscription);
        }

        /**
         * 取消关注
         */
        public void cancelAtten(String userId, final ActivityListBean.DataBean.ResultsBean bean) {
            Subscription subscription = NetWork.getApi()
                    .cancelAtttention(userId, bean.getUserId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<BaseBean>() {
                                   @Override
                                   public void call(BaseBean baseBean) {
                                       if (baseBean.getCode().equals("0")) {
                                           bean.setIsNotAtten("1");
                                       }
                                   }
                               },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                }
                            });
            addSubscription(subscription);
        }

        /**
         * 屏蔽
         */
        public void shield(String id) {
            // Sends the signed-in user's id, the author to block and the fixed flag "1"; on
            // success it resets paging and reloads page 1.
            Subscription subscription = NetWork.getApi()
                    .addOrDelShield(BaseApp.getInstance().getUser_2().getUserId(), id, "1")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<BaseBean>() {
                                   @Override
                                   public void call(BaseBean baseBean) {
                                       if (baseBean.getCode().equals("0")) {
                                           page = 1;
                                           loadData(userId, circleId, 1, rows, "3");
                                           // loadData only starts the request, so this refresh
                                           // runs on the current adapter, and the new list comes
                                           // later when getData installs a new adapter.
                                           mAdapter.notifyDataSetChanged();
                                       }
                                   }
                               },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                }
                            });
            addSubscription(subscription);
        }

    }
}
