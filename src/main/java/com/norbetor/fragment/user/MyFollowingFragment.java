/*
 * Lists the users that the current user follows, loaded once when the view is built and again on
 * reload, pull-to-refresh or a successful unfollow. loadData fetches one page of concern type 1
 * through RxJava on the IO scheduler, and getData swaps in a new MyFollowingAdapter or shows the
 * empty text. Tapping an item image in the adapter sends an unfollow request; on success the list
 * reloads and an optional OnDataChangeListener is told. Every subscription, including the refresh
 * timer, joins one composite that onDestroyViewLazy cancels.
 */
package com.norbetor.fragment.user;

import android.support.v7.widget.LinearLayoutManager;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.norbetor.R;
import com.norbetor.adapter.mine.MyFollowingAdapter;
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
 * 关注列表
 */
public class MyFollowingFragment extends LazyFragment
        implements SwipeRefreshLayout.OnRefreshListener, MyFollowingAdapter.OnImageClickListener {
    private VerticalRecycleView mRecycleView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private MyFollowingAdapter mAdapter;
    private View notLoadingView;
    private TextView tvEmpty;
    private User mUser;
    /**
     * Neither page nor rows changes in this class, so only the first page of up to 100 entries is
     * ever requested.
     */
    private int page = 1;
    private int rows = 100;
    private CompositeSubscription mCompositeSubscription;
    /**
     * Callback to the host, fired only after an unfollow succeeds.
     */
    public interface OnDataChangeListener {
        void onChangeListener();
    }
    private OnDataChangeListener onDataChangeListener;

    public void setOnDataChangeListener(OnDataChangeListener onDataChangeListener) {
        this.onDataChangeListener = onDataChangeListener;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_my_following);
        initView();
        // mUser is set only here; until then reload does nothing.
        mUser = BaseApp.getInstance().getUser_2();
        // Concern type 1 is the only type this fragment requests.
        loadData(mUser.getUserId(),1,page,rows);
    }

    /**
     * Loads the list again once it is built (MyConcernActivity, after the other tab changed a follow).
     */
    public void reload() {
        if (mUser != null) {
            loadData(mUser.getUserId(), 1, page, rows);
        }
    }

    /**
     * 获取数据
     * @param userId
     * @param type
     * @param page
     * @param rows
     */
    private void loadData(String userId,int type, int page, int rows) {
        Subscription subscribe = NetWork.getApi().getConcern(userId, type, page, rows)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ConcernBean>() {
                    @Override
                    public void call(ConcernBean concernBean) {
                        // Only code "0" fills the list. Other codes leave the screen as it was.
                        if (concernBean.getCode().equals("0")){
                            getData(concernBean.getData().getResults());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed reload keeps the list already shown.
                        if (mRecycleView.getAdapter() == null) {
                            // The empty text appears after an error only when no adapter is
                            // attached, for example when the first load fails.
                            tvEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                });
        addSubscription(subscribe);
    }

    /**
     * Hides the empty text first and shows it again only for null or empty results. A non-empty
     * list gets a new adapter each time. An empty list detaches the previous adapter.
     */
    private void getData(List<ConcernBean.DataBean.ResultsBean> results) {
        tvEmpty.setVisibility(View.GONE);
        if (results != null &&results.size() > 0){
            mAdapter = new MyFollowingAdapter(results);
            mRecycleView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }else{//为空
            mRecycleView.setAdapter(null);
            tvEmpty.setVisibility(View.VISIBLE);
        }
        // After an empty result, mAdapter still refers to the last non-empty adapter, which is no
        // longer attached to the view.
        if (mAdapter != null) {
            mAdapter.setOnImageClickListener(this);
        }
    }

    private void initView() {
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        mRecycleView = (VerticalRecycleView) findViewById(R.id.recyclerView);
        mRecycleView.addItemDecoration(new DividerItemDecoration(getContext(),LinearLayoutManager.VERTICAL));
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_2e6c68);
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * Pulling to refresh reloads the list and stops the spinner after 400 ms.
     */
    @Override
    public void onRefresh() {
        // The reload and the timer run independently, so the spinner stops after 400 ms whether or
        // not the reload has finished.
        reload();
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
        addSubscription(subscription);
    }

    /**
     * 取消订阅
     */
    public void onUnsubscribe() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
    }

    /**
     * 添加订阅
     *
     * @param subscription
     */
    public void addSubscription(Subscription subscription) {
        // The composite is reused until it is unsubscribed, so onUnsubscribe cancels every
        // subscription added since.
        if (this.mCompositeSubscription == null || this.mCompositeSubscription.isUnsubscribed()) {
            this.mCompositeSubscription = new CompositeSubscription();
        }
        this.mCompositeSubscription.add(subscription);
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        // Cancels pending loads, unfollow requests and the refresh timer, so their callbacks
        // cannot touch the destroyed views.
        onUnsubscribe();
    }

    /**
     * Unfollows the tapped user; bean.getPassiveUserId() is turned into a string by concatenation,
     * so 42 is sent as "42".
     */
    @Override
    public void onListener(ConcernBean.DataBean.ResultsBean bean) {
        //取消关注
        Subscription subscription = NetWork.getApi().cancelAtttention(BaseApp.getInstance().getUser_2().getUserId(), "" + bean.getPassiveUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseBean>() {
                    @Override
                    public void call(BaseBean baseBean) {
                        if(baseBean.getCode().equals("0")){
                            // Code "0" triggers a full reload, so the list is rebuilt from the
                            // server instead of removing the item locally.
                            loadData(mUser.getUserId(),1,page,rows);
                            if(onDataChangeListener != null){
                                // The listener is called right away, before the reload response
                                // arrives.
                                onDataChangeListener.onChangeListener();
                            }
                            // This refreshes the adapter currently held until the reload response
                            // replaces it in getData.
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
        addSubscription(subscription);
    }
}
