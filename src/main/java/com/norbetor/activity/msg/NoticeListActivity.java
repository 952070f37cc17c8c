/*
 * Shows the signed-in user's notices as a paged list fetched from the network API with RxJava,
 * doing the work on the io scheduler and delivering results on the main thread. initView must run
 * before the first loadData, since it sets the user id that every request sends. The first page
 * builds the adapter, and only then is load-more enabled; each load-more asks for the next page
 * and appends it. Tapping a card opens the notice detail screen. Every subscription goes through
 * addSubscription.
 */
package com.norbetor.activity.msg;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norbetor.R;
import com.norbetor.base.BaseActivity;
import com.norbetor.bean.msg.NoticeListBean;
import com.norbetor.netWork.NetWork;
import com.norbetor.widget.DividerItemDecoration;
import com.telrofen.cmnObject.ui.VerticalRecycleView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class NoticeListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @Bind(R.id.recyclerView)
    VerticalRecycleView mRecyclerView;

    @Bind(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;

    private NoticeListAdapter mAdapter;
    private String mUserId;
    /**
     * 1-based page index. It is advanced before each load-more request and stepped back if that
     * request fails, so it holds the last page loaded or the one being asked for.
     */
    private int page = 1;
    /**
     * Page size sent with every request, both the first load and each load-more.
     */
    private int rows=15;
    /**
     * Footer inflated when a load-more returns an empty page, marking the end of the list.
     */
    private View notLoadingView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        loadData(mUserId,page,rows);
    }

    /**
     * finish comes before overridePendingTransition so the closing transition uses these two
     * animations.
     */
    @Override
    protected void onBack() {
        super.onBack();
        finish();
        overridePendingTransition(R.anim.activity_go_out, R.anim.activity_go_in);
    }

    /**
     * The page and rows parameters shadow the fields; onCreate passes page 1 and rows 15. Errors
     * are swallowed, so a failed first load leaves the list empty with no adapter.
     */
    public void loadData(String userId,int page,int rows) {
        Subscription subscription = NetWork.getApi().MyNotice(userId,page,rows)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NoticeListBean>() {
                        @Override
                        public void call(NoticeListBean bean) {
                            String code = bean.getCode();
                            // Only a "0" code is handled; any other code leaves the list as it
                            // was.
                            if (code.equals("0")){
                                getDada( bean.getData().getResults());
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
     * A new adapter is built only for a non-empty list, replacing any existing one. The load-more
     * listener is attached only once an adapter exists, so an empty first page leaves paging
     * switched off.
     */
    private void getDada(List<NoticeListBean.DataBean.ResultsBean> bean) {
        if (bean!=null&&bean.size()>0){
            mAdapter = new NoticeListAdapter(bean);
            mRecyclerView.setAdapter(mAdapter);
        }
        if (mAdapter != null) {
            mAdapter.setOnLoadMoreListener(this);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Advanced before the request, so after the first page the first load-more asks for page
        // 2, the next for page 3.
        page++;
        Subscription subscription = NetWork.getApi().MyNotice(mUserId,page,rows)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NoticeListBean>() {
                               @Override
                               public void call(NoticeListBean bean) {
                                   String code = bean.getCode();
                                   if (code.equals("0")){
                                       // A non-empty page is appended; an empty one is read as the
                                       // end of the data, and the footer is added instead.
                                       if (bean.getData().getResults().size()>0){
                                           mAdapter.addData(bean.getData().getResults());
                                       }else {
                                           notLoadingView =getLayoutInflater().inflate(R.layout.not_loading,(ViewGroup) mRecyclerView.getParent(),false);
                                           mAdapter.addFooterView(notLoadingView);
                                       }

                                   }

                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                                   // Rolls back the early increment, so a failed request for page
                                   // 3 leaves page at 2 and the next load-more asks for page 3
                                   // again.
                                   page--;
                               }
                           });
        addSubscription(subscription);
    }

    @Override
    public void onRefresh() {
        // Refresh does not reload data; it only hides the spinner once a 300 ms timer fires on the
        // main thread.
        Subscription subscription = Observable.timer(300, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        mSwipeLayout.setRefreshing(false);

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
        addSubscription(subscription);

    }

    private void initView() {
        updateTitle(getString(R.string.notice));
        // Must be set here, before onCreate calls loadData, since that request sends mUserId.
        mUserId = mApp.getUser_2().getUserId();
        mSwipeLayout.setColorSchemeResources( R.color.color_2e6c68);
        mSwipeLayout.setOnRefreshListener(this);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(
                this, 1));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Inner class, so the click handler can call the outer activity's overridePendingTransition.
     */
    public class NoticeListAdapter extends BaseQuickAdapter<NoticeListBean.DataBean.ResultsBean> {

        public NoticeListAdapter(List<NoticeListBean.DataBean.ResultsBean> list) {
            super(R.layout.item_notice_list, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, final NoticeListBean.DataBean.ResultsBean bean) {
            String circleName = bean.getCircleName();
            String noticeStatus = bean.getNoticeStatus();
            String userName = bean.getUserName();
            if (!TextUtils.isEmpty(circleName)){
                helper.setText(R.id.tv_circle_name, circleName);
            }else {
                helper.setText(R.id.tv_circle_name, "");
            }
            if (!TextUtils.isEmpty(userName)){
                helper.setText(R.id.tv_name,userName);
            }else {
                helper.setText(R.id.tv_name,"");
            }
            // Codes "0" through "4" each map to a fixed label. Any other non-empty code sets no
            // text, so the row keeps whatever tv_status already held.
            if (!TextUtils.isEmpty(noticeStatus)){
                if (noticeStatus.equals("0")){
                    helper.setText(R.id.tv_status,"未查看");
                }else if (noticeStatus.equals("1")){
                    helper.setText(R.id.tv_status,"已查看");
                }else if (noticeStatus.equals("2")){
                    helper.setText(R.id.tv_status,"已通过");
                }else if (noticeStatus.equals("3")){
                    helper.setText(R.id.tv_status,"已拒绝");
                }else if (noticeStatus.equals("4")){
                    helper.setText(R.id.tv_status,"已加入黑名单");
                }
            }else {
                helper.setText(R.id.tv_status,"");
            }
            RelativeLayout cardView = helper.getView(R.id.cardView);

            // bean is final so the listener captures this row's item; each bind installs a fresh
            // listener.
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent();
                    // Concatenating with "" turns the id into a String, and NoticeDetailActivity
                    // reads it under the "circleNoticeId" key.
                    intent.putExtra("circleNoticeId",bean.getCircleNoticeId()+"");
                    intent.setClass(mContext,NoticeDetailActivity.class);
                    mContext.startActivity(intent);
                    overridePendingTransition(R.anim.activity_transle_enter,R.anim.activity_transle_out);
                }
            });


        }
    }


}
