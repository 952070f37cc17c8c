/*
 * Lists the activities the current user has joined, 15 per page, in a vertical list with
 * pull-to-refresh and load-more. onCreate sets the title and refresh colour, then loadDada fetches
 * page 1 and hands non-empty results to getData. getData creates the adapter, registers load-more
 * and adds a tap listener that opens the item in PublishActivity. onLoadMoreRequested moves to the
 * next page and appends its results to that adapter, adding a footer when a page comes back empty.
 * Pull-to-refresh only hides the spinner after 400 ms and does not fetch again.
 */
package com.norbetor.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.norbetor.R;
import com.norbetor.activity.main.PublishActivity;
import com.norbetor.adapter.mine.MyActivityListAdapter;
import com.norbetor.base.BaseActivity;
import com.norbetor.bean.user.MyActivityListBean;
import com.norbetor.bean.user.User;
import com.norbetor.netWork.NetWork;
import com.telrofen.cmnObject.ui.VerticalRecycleView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 类说明:个人页面下参与互动
 */
public class MyAttendActiveActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    @Bind(R.id.recyclerView)
    VerticalRecycleView mRecycleView;
    @Bind(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;

    /**
     * page is the page number last requested and rows is the page size sent with every request.
     * The first request uses page 1, and each load-more increments page before asking.
     */
    private int page=1,rows=15;
    private View notLoadingView;
    private User mUser;
    private MyActivityListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // mUser has to be set before the first fetch and before any load-more, since both read its
        // id.
        mUser=mApp.getUser_2();
        loadDada(mUser.getUserId(),page,rows);
    }

    @Override
    protected void onBack() {
        super.onBack();
        finish();
        overridePendingTransition(R.anim.activity_go_out, R.anim.activity_go_in);
    }

    /**
     * The page and rows parameters shadow the fields. A code other than "0", an empty first page
     * or an error leaves the list without an adapter, and errors are dropped silently.
     */
    private void loadDada(String userId,int page ,int rows){
        Subscription subscription=NetWork.getApi().getMyActivityList(userId,page,rows)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MyActivityListBean>() {
                    @Override
                    public void call(MyActivityListBean bean) {
                        if (bean.getCode().equals("0")){
                            if(bean.getData().getResults().size()>0){
                                getData(bean.getData().getResults());
                            }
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
     * The adapter is created only for non-empty results, but the touch listener is added on every
     * call. The click handler looks up the tapped item by position in the results list captured
     * here.
     */
    private void getData(final List<MyActivityListBean.DataBean.ResultsBean> results){
            if(results!=null&&results.size()>0){
             mAdapter=new MyActivityListAdapter(results);
             mRecycleView.setAdapter(mAdapter);
                mAdapter.setOnLoadMoreListener(this);
            }
         // 跳转到活动 ：PublishActivity
        mRecycleView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                Intent intent = new Intent();
                intent.setClass(MyAttendActiveActivity.this, PublishActivity.class);
                // The ids are turned into strings by concatenation, because PublishActivity
                // receives them as string extras.
                intent.putExtra("userId",""+results.get(position).getUserId());
                intent.putExtra("msgId",""+results.get(position).getMsgId());
                intent.putExtra("acId",""+results.get(position).getAcId());
                startActivity(intent);
                overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
            }
        });
    }


        private void initView() {
            updateTitle(getString(R.string.mine_stay_in_activity));

            // 初始化recycleView
            mRecycleView.setItemAnimator(new DefaultItemAnimator());

            // 初始化下拉刷新
            mSwipeLayout.setColorSchemeResources(R.color.color_2f6b69);
            mSwipeLayout.setOnRefreshListener(this);
        }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_stay_in_activity;
    }

    @Override
    public void onRefresh() {
        // Refresh does not reload anything: it waits 400 ms off the main thread, then stops the
        // spinner on the main thread.
        Subscription subscription = Observable.timer(400, TimeUnit.MILLISECONDS)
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

    @Override
    public void onLoadMoreRequested() {
        // page is raised before the request, so it names the page being fetched. If the request
        // fails, page is lowered again so the next attempt asks for the same page. Example: after
        // page 1 this asks for 2; a failure sets page back to 1, and loadMoreFail lets the adapter
        // show its failure state.
        page++;
        Subscription subscription=NetWork.getApi().getMyActivityList(mUser.getUserId(),page,rows)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MyActivityListBean>() {
                    @Override
                    public void call(MyActivityListBean bean) {
                        if (bean.getCode().equals("0")){
                            if(bean.getData().getResults().size()>0){
                                // A non-empty page is appended to the adapter that getData created
                                // for the first page.
                                mAdapter.addData(bean.getData().getResults());
                            }else{
                                // An empty page means there is no more data. The not_loading
                                // layout is inflated against the list's parent without attaching
                                // it, then added as the adapter's footer.
                                notLoadingView=getLayoutInflater().inflate(R.layout.not_loading, (ViewGroup) mRecycleView.getParent(), false);
                                mAdapter.addFooterView(notLoadingView);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        page--;
                        mAdapter.loadMoreFail();
                    }
                });
        addSubscription(subscription);
    }
}
