/*
 * Shows the current user's shield list, fetched once as page 1 with 15 rows, in a swipeable
 * recycler list where each row has a single right-side delete action. loadData fetches on the io
 * scheduler and passes the results to getData on the main thread. getData either builds the
 * adapter over mResultsBeen or swaps in the no-data text. A delete removes the row from that list
 * at once and asks the server to drop the entry, with a toast reporting the server's answer. Every
 * Rx subscription is passed to addSubscription.
 */
package com.norbetor.activity.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.norbetor.R;
import com.norbetor.adapter.mine.ShieldListAdapter;
import com.norbetor.base.BaseActivity;
import com.norbetor.bean.BaseBean;
import com.norbetor.bean.user.ShieldListBean;
import com.norbetor.netWork.NetWork;
import com.norbetor.util.ToastUtils;
import com.norbetor.widget.DividerItemDecoration;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class IgnoreBlackActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.recyclerView)
    SwipeMenuRecyclerView mRecyclerView;
    @Bind(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    @Bind(R.id.tv_no_data)
    TextView mTvNoData;
    private ShieldListAdapter mAdapter;
    /**
     * page and rows are only read, never changed, so only the first 15 entries are ever requested.
     */
    private int page = 1;
    private int rows = 15;
    /**
     * Passed to the adapter in getData; menu clicks read and remove entries from it by adapter
     * position, so its order must match the list on screen.
     */
    private List<ShieldListBean.DataBean.ResultsBean> mResultsBeen=new ArrayList<>();

    @Override
    protected void onBack() {
        super.onBack();
        finish();
        overridePendingTransition(R.anim.activity_go_out, R.anim.activity_go_in);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ignore_black;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        loadData();
    }

    /**
     * A reply whose code is not "0" is dropped without any message; only a thrown error shows the
     * load-failure toast.
     */
    private void loadData() {
        Subscription subscribe = NetWork.getApi().MyShieldList(mApp.getUser_2().getUserId(), page, rows)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ShieldListBean>() {
                    @Override
                    public void call(ShieldListBean shieldListBean) {
                        if (shieldListBean.getCode().equals("0")) {
                            getData(shieldListBean.getData().getResults());
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtils.showToast(IgnoreBlackActivity.this, "加载失败");
                    }
                });
        addSubscription(subscribe);
    }

    private void getData(List<ShieldListBean.DataBean.ResultsBean> results) {
        // Null or empty results take the else branch, which hides both the refresh layout and the
        // list and shows the no-data text.
        if (results != null && results.size() > 0) {
            mResultsBeen.addAll(results);
            // The creator and click listener are fields set when the object is constructed, so
            // they already exist when this runs after onCreate.
            mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);

            mRecyclerView.setSwipeMenuItemClickListener(menuItemClickListener);

            // A fresh adapter is built on each call over mResultsBeen.
            mAdapter = new ShieldListAdapter(IgnoreBlackActivity.this, mResultsBeen);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mSwipeLayout.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
            mTvNoData.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        updateTitle(getResources().getString(R.string.ignore_black));
        // The swipe gesture calls onRefresh below.
        mSwipeLayout.setColorSchemeResources(R.color.color_9ec6c0);
        mSwipeLayout.setOnRefreshListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
    }

    @Override
    public void onRefresh() {
        // The refresh only waits 400 ms and then stops the spinner; loadData is not called, so the
        // list is not fetched again, and timer errors are ignored.
        Subscription subscribe = Observable
                .timer(400, TimeUnit.MILLISECONDS)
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
        addSubscription(subscribe);
    }

    /**
     * 创建侧滑菜单
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // The delete button is as wide as the item_height dimension and fills the row's full
            // height.
            int width = getResources().getDimensionPixelSize(R.dimen.item_height);
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            SwipeMenuItem deleteItem = new SwipeMenuItem(mContext).setBackgroundDrawable(R.drawable.selector_red)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(height);
            // This is the only item and it goes in the right menu, so it arrives as menuPosition 0
            // in the click listener.
            swipeRightMenu.addMenuItem(deleteItem);
        }
    };

    /**
     * 侧滑菜单点击事件
     */
    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            closeable.smoothCloseMenu();// 关闭被点击的菜单
            // Only the delete item at position 0 triggers work. The request takes the user id of
            // the row at adapterPosition, which is read while the call is built and so before the
            // row is removed below.
            if (menuPosition == 0) {
                Subscription subscription = NetWork.getApi()
                        .addOrDelShield(mApp.getUser_2().getUserId(),
                                mResultsBeen.get(adapterPosition).getUserId(),
                                "2")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<BaseBean>() {
                            @Override
                            public void call(BaseBean baseBean) {
                                if (baseBean.getCode().equals("0")){
                                    // Broadcasts action.refresh, the same action LoginActivity
                                    // sends after a login.
                                    sendBroadcast(new Intent("action.refresh"));
                                    ToastUtils.showToast(IgnoreBlackActivity.this,"删除成功");
                                }else {
                                    ToastUtils.showToast(IgnoreBlackActivity.this,baseBean.getMsg());
                                }

                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                ToastUtils.showToast(IgnoreBlackActivity.this, "删除失败");
                            }
                        });
                addSubscription(subscription);
                // The row leaves the list as soon as the request is started; the reply only
                // decides which toast appears.
                mResultsBeen.remove(adapterPosition);

                mAdapter.notifyItemRemoved(adapterPosition);
                // Once the last row is gone, the same no-data layout used in getData is shown.
                if (mAdapter.getItemCount() > 0) {
                    mTvNoData.setVisibility(View.GONE);
                } else {
                    mSwipeLayout.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.GONE);
                    mTvNoData.setVisibility(View.VISIBLE);
                }


            }
        }
    };
}
