/*
 * Shows the signed-in user's block list in a swipe-refresh RecyclerView, requesting pages of 15
 * from getMyBlackName. onCreate finds the views and requests page 1 for the current user.
 * Load-more advances the shared page counter and rolls it back if the request fails. A
 * pull-to-refresh only waits 400 ms and stops the spinner. Requests run on the io scheduler,
 * deliver on the main thread and are handed to addSubscription.
 */
package com.norbetor.activity.user;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norbetor.R;
import com.norbetor.adapter.mine.MyCollectAdapter;
import com.norbetor.base.BaseActivity;
import com.norbetor.bean.user.MyBlackNameBean;
import com.norbetor.netWork.NetWork;
import com.telrofen.cmnObject.ui.VerticalRecycleView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class BlackNameActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Unlike ActivityListActivity, these views are looked up with findViewById in initView rather
     * than bound by annotations.
     */
    private VerticalRecycleView mRecycleView;
    private MyCollectAdapter mAdapter;
    /**
     * page is the last page requested, starting at 1; rows is the page size sent with each
     * request.
     */
    private int page = 1;
    private int rows = 15;
    private View notLoadingView;
    @Override
    protected void onBack() {
        super.onBack();
        finish();
        overridePendingTransition(R.anim.activity_go_out, R.anim.activity_go_in);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_blackname_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must come first so the refresh layout exists before any response can touch it.
        initView();
        loadData(mApp.getUser_2().getUserId(), page, rows);
    }

    /**
     * Fetches one page of blocked users for userId; only a response with code "0" and at least one
     * result reaches getData, and errors change nothing.
     */
    public void loadData(String userId, int page, int rows) {
        Subscription subscription = NetWork.getApi()
                .getMyBlackName(userId, page, rows)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MyBlackNameBean>() {
                               @Override
                               public void call(MyBlackNameBean myBlackNameBean) {
                                   if (myBlackNameBean.getCode().equals("0")){
                                       if (myBlackNameBean.getData().getResults().size() > 0) {
                                           getData(myBlackNameBean.getData().getResults());
                                       }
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

    private void getData(List<MyBlackNameBean.DataBean.ResultsBean> results) {
       if (results!=null && results.size()>0){
       }

    }

    private void initView() {
        mRecycleView = (VerticalRecycleView) findViewById(R.id.recyclerView);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_2e6c68);
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        // The timer delivers one tick after 400 ms on the main thread, which only hides the
        // refresh spinner; no request is made here.
        Subscription subscription = Observable
                .timer(400, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {

                        mSwipeRefreshLayout.setRefreshing(false);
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
        // Raised before the request so it names the page being fetched; if the request fails, the
        // error handler lowers it again, so page 2 going wrong leaves page at 1.
        page++;
        Subscription subscription = NetWork.getApi()
                .getMyBlackName(mApp.getUser_2().getUserId(), page, rows)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MyBlackNameBean>() {
                               @Override
                               public void call(MyBlackNameBean myCollectBean) {
                                   if (myCollectBean.getCode().equals("0")) {
                                       // A result list of zero items is treated as the end of the
                                       // list, and only then is the not_loading layout inflated
                                       // against the RecyclerView's parent.
                                       if (myCollectBean.getData().getResults().size() <= 0) {
                                           notLoadingView = getLayoutInflater().inflate(R.layout.not_loading, (ViewGroup) mRecycleView.getParent(), false);
                                       }
                                   }

                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                page--;
                            }
                        });
        addSubscription(subscription);
    }
}
