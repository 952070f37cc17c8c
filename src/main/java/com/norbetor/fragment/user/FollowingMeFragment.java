/*
 * Shows the users who follow the current user in a swipe-to-refresh list, and lets each row follow
 * or unfollow that user. The list loads once the lazy view is built, again on pull-to-refresh or
 * reload, and again after any successful follow change, which is also reported through
 * onDataChangeListener. Every request runs on the io scheduler, delivers on the main thread and is
 * kept in one CompositeSubscription that is cleared when the view is destroyed.
 */
package com.norbetor.fragment.user;

import android.support.v7.widget.LinearLayoutManager;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.norbetor.R;
import com.norbetor.adapter.mine.MyFollowersAdapter;
import com.norbetor.app.BaseApp;
import com.norbetor.bean.BaseBean;
import com.norbetor.bean.user.ConcernBean;
import com.norbetor.bean.user.User;
import com.norbetor.netWork.NetWork;
import com.norbetor.widget.DividerItemDecoration;
import com.shizhefei.fragment.LazyFragment;
import com.telrofen.cmnObject.ui.VerticalRecycleView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 粉丝列表：关注我的人，点按钮关注或取消关注对方
 */
public class FollowingMeFragment extends LazyFragment
        implements SwipeRefreshLayout.OnRefreshListener, MyFollowersAdapter.OnItemClickListener {
    private VerticalRecycleView mRecycleView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private MyFollowersAdapter mAdapter;
    private TextView tvEmpty;
    private User mUser;
    /**
     * page and rows never change here, so every load asks for page 1 with up to 100 entries and
     * replaces the whole list.
     */
    private int page = 1;
    private int rows = 100;
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    /**
     * Reuses MyFollowingFragment's listener type; it is optional and is called only after a
     * successful follow change.
     */
    private MyFollowingFragment.OnDataChangeListener onDataChangeListener;

    public void setOnDataChangeListener(MyFollowingFragment.OnDataChangeListener onDataChangeListener) {
        this.onDataChangeListener = onDataChangeListener;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_my_following);
        initView();
        // mUser is set only here, so reload does nothing before the view is built; every load from
        // this fragment passes type 2.
        mUser = BaseApp.getInstance().getUser_2();
        loadData(mUser.getUserId(), 2, page, rows);
    }

    /**
     * Loads the list again once it is built (MyConcernActivity, after the other tab changed a follow).
     */
    public void reload() {
        if (mUser != null) {
            loadData(mUser.getUserId(), 2, page, rows);
        }
    }

    /**
     * 获取粉丝列表
     */
    private void loadData(String userId, int type, int page, int rows) {
        Subscription subscribe = NetWork.getApi().getConcern(userId, type, page, rows)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ConcernBean>() {
                    @Override
                    public void call(ConcernBean concernBean) {
                        // Any code other than "0" leaves the list and the empty text as they were.
                        if (concernBean.getCode().equals("0")) {
                            getData(concernBean.getData().getResults());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed reload keeps the list already shown.
                        if (mRecycleView.getAdapter() == null) {
                            // The empty text appears on an error only when no list has been set
                            // yet, or when the last load came back empty.
                            tvEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                });
        mCompositeSubscription.add(subscribe);
    }

    private void getData(List<ConcernBean.DataBean.ResultsBean> results) {
        // Each successful load builds a new adapter instead of updating the old one, so any row
        // state held by the previous adapter is dropped.
        tvEmpty.setVisibility(View.GONE);
        if (results != null && results.size() > 0) {
            mAdapter = new MyFollowersAdapter(results);
            mAdapter.setOnItemCilckListener(this);
            mRecycleView.setAdapter(mAdapter);
        } else {//为空
            // Clearing the adapter also tells the error path in loadData that nothing is on
            // screen.
            mRecycleView.setAdapter(null);
            tvEmpty.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        mRecycleView = (VerticalRecycleView) findViewById(R.id.recyclerView);
        mRecycleView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_2e6c68);
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        reload();
        // The spinner stops after a fixed 400 ms, whether or not the reload has finished or
        // failed.
        Subscription subscription = Observable.timer(400, TimeUnit.MILLISECONDS)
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
        mCompositeSubscription.add(subscription);
    }

    /**
     * "0" 已关注对方：取消关注；否则关注对方。成功后重新加载列表，并告诉 MyConcernActivity
     */
    @Override
    public void onItemClick(ConcernBean.DataBean.ResultsBean item) {
        String userId = mUser.getUserId();
        // Concatenation turns the int id into the String the API takes; for example, 42 becomes
        // "42".
        String id = "" + item.getPassiveUserId();
        Observable<BaseBean> request = "0".equals(item.getIsNotAtten())
                ? NetWork.getApi().cancelAtttention(userId, id)
                : NetWork.getApi().AddATTENTION(userId, id);
        Subscription subscription = request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseBean>() {
                    @Override
                    public void call(BaseBean baseBean) {
                        if (baseBean.getCode().equals("0")) {
                            // The list is reloaded from the server rather than patched, so a row
                            // shows its new follow state only after that second request succeeds;
                            // errors are ignored and leave the row unchanged.
                            loadData(mUser.getUserId(), 2, page, rows);
                            if (onDataChangeListener != null) {
                                onDataChangeListener.onChangeListener();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
        mCompositeSubscription.add(subscription);
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        // In RxJava 1, an unsubscribed CompositeSubscription immediately unsubscribes anything
        // added to it later, so a fresh one is made for the next time the view is built.
        mCompositeSubscription.unsubscribe();
        mCompositeSubscription = new CompositeSubscription();
    }
}
