/*
 * Lists the user's drafts in a swipeable list, opens a tapped draft in ActivityPublishActivity2
 * and deletes a draft from its swipe menu. onCreate runs initView, then requests page 1. A
 * successful reply is appended to mResultsBeanList, which backs a freshly built adapter; when no
 * drafts come back, the screen switches to the empty-state text instead. Deleting and opening both
 * act on that shared list. A delete removes the matching entry once the server replies with code
 * "0", and a return from the publish screen with result 53 clears the list and loads page 1 again.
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
import com.norbetor.activity.main.ActivityPublishActivity2;
import com.norbetor.adapter.main.MyDraftAdapter;
import com.norbetor.base.BaseActivity;
import com.norbetor.bean.BaseBean;
import com.norbetor.bean.main.MyDraftBean;
import com.norbetor.interf.OnItemClickListener;
import com.norbetor.netWork.NetWork;
import com.norbetor.util.SharedPrefsUtil;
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

/**
 * 我的草稿箱
 */

public class MyDraftActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.rv_my_draft)
    SwipeMenuRecyclerView mRecycleView;
    @Bind(R.id.swipeLayout)
    SwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.tv_no_data)
    TextView mTvNoData;
    private MyDraftAdapter mAdapter;
    /**
     * Only page 1 of 15 drafts is requested; nothing here advances page.
     */
    private int page = 1;
    private int rows = 15;
    /**
     * Backing list for the adapter and the source for click and delete positions. getData appends
     * to it, so it has to be cleared before a reload.
     */
    private List<MyDraftBean.DataBean.ResultsBean> mResultsBeanList = new ArrayList<>();
    private String mUserId;
    private DividerItemDecoration mDivider;

    // 侧滑菜单
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        // Each row gets one right-side item, item_height pixels wide and the full row height. That
        // makes it menu position 0, the only position the click listener handles.
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // 右侧删除菜单
            int width = getResources().getDimensionPixelSize(R.dimen.item_height);
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            SwipeMenuItem deleteItem = new SwipeMenuItem(mContext)
                    .setBackgroundDrawable(R.drawable.selector_red)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width).setHeight(height);
            swipeRightMenu.addMenuItem(deleteItem);// 添加菜单到右侧。
        }
    };
    // 设置边滑出菜单的点击监听。
    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            closeable.smoothCloseMenu();// 关闭被点击的菜单。
            if (menuPosition == 0) {
                // 删除草稿
                final MyDraftBean.DataBean.ResultsBean deletedBean = mResultsBeanList.get(adapterPosition);
                Subscription subscription = NetWork.getApi().DeletePublish(mUserId, deletedBean.getMsgId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<BaseBean>() {
                            @Override
                            public void call(BaseBean baseBean) {
                                if (baseBean.getCode().equals("0")) {
                                    int index = mResultsBeanList.indexOf(deletedBean);
                                    if (index >= 0) {
                                        mResultsBeanList.remove(index);
                                        mAdapter.notifyItemRemoved(index);
                                    }
                                    // When the last draft goes, the list and refresh layout are
                                    // hidden and the empty-state text is shown, as getData does
                                    // for an empty reply.
                                    if (mResultsBeanList.size() <= 0) {
                                        mRefreshLayout.setVisibility(View.GONE);
                                        mRecycleView.setVisibility(View.GONE);
                                        mTvNoData.setVisibility(View.VISIBLE);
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
        }
    };

    /**
     * finish comes before overridePendingTransition so the exit animation applies to this closing
     * activity.
     */
    @Override
    protected void onBack() {
        super.onBack();
        finish();
        overridePendingTransition(R.anim.activity_go_out, R.anim.activity_go_in);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        loadData(mUserId, page, rows);
    }

    private void initView() {
        updateTitle(getString(R.string.mydraft_draft_box));
        // When the stored flag is true, or absent since true is the default, the draft request is
        // sent with an empty user id; otherwise the app user's id is used.
        if (SharedPrefsUtil.getValue(this, "Nju_isLogin", true)) {
            mUserId = "";
        } else {
            mUserId = mApp.getUser_2().getUserId();
        }
        mRefreshLayout.setColorSchemeResources(R.color.color_9ec6c0);
        mRefreshLayout.setOnRefreshListener(this);
        // 分割线
        if (mDivider == null) {
            // initView runs again from onActivityResult, so the null check means only the first
            // call creates and adds the divider.
            mDivider = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
            mRecycleView.addItemDecoration(mDivider);
        }
        // 设置RecyclerView数据展示的方式
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        // 使用默认动画
        mRecycleView.setItemAnimator(new DefaultItemAnimator());
        // 开启左滑删除自定义监听
        mRecycleView.setSwipeMenuCreator(swipeMenuCreator);
        // 点击滑出菜单监听，如果不需要可不设
        mRecycleView.setSwipeMenuItemClickListener(menuItemClickListener);
    }

    /**
     * Requests one page of drafts off the main thread and hands the results to getData on it. A
     * reply with a code other than "0", or a failure, changes nothing on screen.
     */
    private void loadData(String userId, int page, int rows) {
         Subscription subscription = NetWork.getApi().getDraftList(userId, page, rows)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MyDraftBean>() {
                    @Override
                    public void call(MyDraftBean myDraftBean) {
                        if (myDraftBean.getCode().equals("0")) {
                            getData(myDraftBean.getData().getResults());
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
     * Appends rather than replaces, so a second call without clearing mResultsBeanList would show
     * each draft twice. A new adapter is created on every non-empty reply, and the click listener
     * is attached to it.
     */
    private void getData(List<MyDraftBean.DataBean.ResultsBean> results) {
        if (results.size() > 0) {
            for (int i = 0; i < results.size(); i++) {
                mResultsBeanList.add(results.get(i));
            }
            mAdapter = new MyDraftAdapter(this, mResultsBeanList);
            mRecycleView.setAdapter(mAdapter);
        } else {
            mRefreshLayout.setVisibility(View.GONE);
            mRecycleView.setVisibility(View.GONE);
            mTvNoData.setVisibility(View.VISIBLE);
            // 没有草稿时不创建适配器
            return;
        }
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The tapped draft is passed whole as a Serializable extra under "my_draft". The
                // publish screen is started with request code 53, which onActivityResult watches
                // for.
                MyDraftBean.DataBean.ResultsBean resultsBean = mResultsBeanList.get(position);
                Intent intent = new Intent();
                intent.setClass(MyDraftActivity.this, ActivityPublishActivity2.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("my_draft", resultsBean);
                intent.putExtras(bundle);
                startActivityForResult(intent, 53);
                overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 53:
                // Only a result code of 53 triggers the refresh; any other result leaves the list
                // untouched.
                if (resultCode == 53) {
                    initView();
                    // 重新加载前清空旧数据
                    mResultsBeanList.clear();
                    loadData(mUserId, 1, rows);
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_draft;
    }

    @Override
    public void onRefresh() {
          // Pull-to-refresh only stops the spinner after 400 ms on the main thread; it does not
          // request the drafts again.
          Subscription subscription = Observable.timer(400, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        mRefreshLayout.setRefreshing(false);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
        addSubscription(subscription);
    }
}
