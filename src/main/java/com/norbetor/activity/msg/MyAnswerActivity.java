/*
 * Lists the signed-in user's answers and lets the user open or delete each one. The list is loaded
 * once in onCreate as page 1 of 15 rows. getData flattens the grouped results into
 * mResultsBeanList and sets a new MyQueAnswerAdapter, whose item click opens
 * QuestionDetailActivity. A right swipe menu with a single delete item removes the row at once,
 * sends the delete request and puts the row back if the request errors. Pull-to-refresh only stops
 * the spinner after 400 ms.
 */
package com.norbetor.activity.msg;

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
import com.norbetor.activity.answer.QuestionDetailActivity;
import com.norbetor.adapter.msg.MyQueAnswerAdapter;
import com.norbetor.base.BaseActivity;
import com.norbetor.bean.BaseBean;
import com.norbetor.bean.msg.MyQueAnswerBean;
import com.norbetor.interf.OnItemClickListener;
import com.norbetor.netWork.NetWork;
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

public class MyAnswerActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * These three views are bound through ButterKnife annotations. initView uses all three, so
     * they must be bound before it runs.
     */
    @Bind(R.id.recyclerView)
    SwipeMenuRecyclerView mRecyclerView;
    @Bind(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    @Bind(R.id.tv_no_data)
    TextView mTvNoData;
    private String mUserId;
    /**
     * Backs the adapter. The click and delete handlers index into it by adapter position, so it
     * must stay in step with what the adapter shows.
     */
    private List<MyQueAnswerBean.DataBean.ResultsBean.AnswersBean> mResultsBeanList = new ArrayList<>();
    private MyQueAnswerAdapter mAdapter;
    private int page = 1;
    /**
     * rows is sent as the page size. page stays 1 because nothing shown changes it.
     */
    private int rows = 15;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_answer;
    }

    /**
     * The base back handling runs first, then the activity finishes with the go-out/go-in
     * animation.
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
        // initView sets mUserId before loadData receives it. Reversing these two calls would send
        // a null user id.
        initView();
        loadData(mUserId, page, rows);
    }

    public void loadData(String userId, int page, int rows) {
        // Page and rows are sent as strings: "1" and "15". Any code other than "0" hides the list
        // and shows the no-data text. Errors do the same.
        Subscription subscription = NetWork.getApi().MyQueAnswer(userId, "" + page, "" + rows)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MyQueAnswerBean>() {
                    @Override
                    public void call(MyQueAnswerBean myQueAnswerBean) {
                        if (myQueAnswerBean.getCode().equals("0")) {
                            getData(myQueAnswerBean.getData().getResults());
                        }else {
                            mSwipeLayout.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.GONE);
                            mTvNoData.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mSwipeLayout.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.GONE);
                        mTvNoData.setVisibility(View.VISIBLE);
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Appends without clearing and keeps the server order. For example, groups [x, y] and [z] give
     * [x, y, z].
     */
    private void getData(List<MyQueAnswerBean.DataBean.ResultsBean> results) {
        if (results != null && results.size() > 0) {

            //处理集合数据解决分组问题
            for (int i = 0; i < results.size(); i++) {
                List<MyQueAnswerBean.DataBean.ResultsBean.AnswersBean> answers = results.get(i).getAnswers();
                for (int j = 0; j < answers.size(); j++) {
                    mResultsBeanList.add(answers.get(j));
                }
            }

            // Each new adapter wraps this same list, so the position passed to the click listener
            // indexes mResultsBeanList directly.
            mAdapter = new MyQueAnswerAdapter(this, mResultsBeanList);
            mAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    MyQueAnswerBean.DataBean.ResultsBean.AnswersBean bean = mResultsBeanList.get(position);

                    Intent intent = new Intent();
                    intent.setClass(mContext, QuestionDetailActivity.class);
                    // Concatenating with "" stores the id as a String extra.
                    intent.putExtra("questionId", "" + bean.getQuestionId());
                    // A non-null passif answer content marks a reply to someone's answer. Either
                    // way the passif user id is sent as "userId".
                    if (bean.getPassifAnswerContent() != null) { //回复别人的回答
                        intent.putExtra("userId", "" + bean.getPassifUserID());
                    } else {
                        intent.putExtra("userId", "" + bean.getPassifUserID());
                    }
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_right_in, R.anim.activity_out);
                }
            });

            mRecyclerView.setAdapter(mAdapter);

        } else {
            // When there are no answers, both the refresh layout and the list are hidden, leaving
            // only the no-data text.
            mSwipeLayout.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
            mTvNoData.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        updateTitle(getString(R.string.my_answer));
        mUserId = mApp.getUser_2().getUserId();
        //设置刷新时动画的颜色
        mSwipeLayout.setColorSchemeResources(R.color.color_9ec6c0);
        // This activity is the refresh listener; onRefresh below defines what a pull does.
        mSwipeLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        //设置侧滑菜单
        mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        //设置侧滑菜单监听
        mRecyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
    }

    //创建菜单回调
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {

        // Both swipe fields are set when the activity is constructed, so they are already non-null
        // when initView hands them to the recycler view.
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {

            // The menu item is as wide as the item_height dimension and, with MATCH_PARENT, as
            // tall as the row.
            int width = getResources().getDimensionPixelSize(R.dimen.item_height);

            // MATCH_PARENT 自适应高度，保持和Item一样高
            int height = ViewGroup.LayoutParams.MATCH_PARENT;

            SwipeMenuItem deleteItem = new SwipeMenuItem(mContext)
                    .setBackgroundDrawable(R.drawable.selector_red)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(height);
            // Only the right menu gets an item, so its single entry is menuPosition 0 and a left
            // swipe shows no menu.
            swipeRightMenu.addMenuItem(deleteItem);
        }
    };
    //侧滑菜单的点击监听
    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {

            closeable.smoothCloseMenu();
            if (menuPosition == 0) {
                // The answer id is read before the row is removed below. Reversing that order
                // would delete the neighbouring answer. A failed request puts the row back.
                final MyQueAnswerBean.DataBean.ResultsBean.AnswersBean removedBean = mResultsBeanList.get(adapterPosition);
                final int removedPosition = adapterPosition;
                // The delete request is sent before the list changes, but the row is removed just
                // below without waiting for the reply.
                Subscription subscription = NetWork.getApi().DeleteAnswer(mResultsBeanList.get(adapterPosition).getAnswerId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<BaseBean>() {
                            @Override
                            public void call(BaseBean baseBean) {
                                // A reply with any code leaves the row removed. Only the error
                                // handler restores it.
                                if (baseBean.getCode().equals("0")) {

                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Clamping keeps the insert in range if rows were removed in the
                                // meantime. For example, a row removed at 5 with 3 rows left goes
                                // back at index 3, the end of the list.
                                int index = Math.min(removedPosition, mResultsBeanList.size());
                                mResultsBeanList.add(index, removedBean);
                                mAdapter.notifyItemInserted(index);
                                // Restoring makes the list visible again, because removing the
                                // last row may have hidden it.
                                mSwipeLayout.setVisibility(View.VISIBLE);
                                mRecyclerView.setVisibility(View.VISIBLE);
                                mTvNoData.setVisibility(View.GONE);
                            }
                        });
                addSubscription(subscription);
                mResultsBeanList.remove(adapterPosition);
                //更新列表
                mAdapter.notifyItemRemoved(adapterPosition);
                // When the last row goes, the refresh layout and the list are hidden, as in
                // getData's empty case.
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

    @Override
    public void onRefresh() {//下拉刷新
        // A pull does not reload data: a 400 ms timer only ends the refreshing animation on the
        // main thread. Errors from the timer are ignored.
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

}
