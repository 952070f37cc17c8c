/*
 * Shows a paged list of message comments for the user id taken from mApp, which a network API
 * returns grouped into results, and opens a detail screen when a row is tapped. onCreate runs
 * initView and then loadData for page 1. On success getDada flattens each result's comments into
 * mComments, builds the adapter and registers this activity for load-more, after which
 * onLoadMoreRequested appends later pages. Loading and tapping share mResults and mComments: a tap
 * finds the result that holds the tapped comment and reads its msgType. Pull-to-refresh only stops
 * the spinner after a short delay.
 */
package com.norbetor.activity.msg;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.norbetor.R;
import com.norbetor.activity.main.PublishActivity;
import com.norbetor.activity.main.PublishPictureActivity;
import com.norbetor.activity.main.PublishTopicActivity;
import com.norbetor.adapter.msg.ReplyToMeAdapter;
import com.norbetor.base.BaseActivity;
import com.norbetor.bean.msg.AnswerToMeInMessageBean;
import com.norbetor.netWork.NetWork;
import com.telrofen.cmnObject.ui.VerticalRecycleView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * @Description: 回复我的
 */
public class CommentMineActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @Bind(R.id.recyclerView)
    VerticalRecycleView mRecyclerView;

    @Bind(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;

    @Bind(R.id.tv_no_data)
    TextView mTvNoData;

    private ReplyToMeAdapter mAdapter;
    private String mUserid;
    /**
     * Holds the flattened comments of every loaded result, in result order; the click handler
     * reads it by adapter position, so it relies on this list and the adapter's rows staying in
     * step.
     */
    private List<AnswerToMeInMessageBean.DataBean.ResultsBean.MessageCommentsBean> mComments = new ArrayList<>();
    // the results behind mComments, of every page loaded so far
    private List<AnswerToMeInMessageBean.DataBean.ResultsBean> mResults;
    private View notLoadingView;
    /**
     * Names the next page to request, starting at 1; load-more advances it before each request and
     * steps it back on failure.
     */
    private int page = 1;
    private int rows = 15;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment_mine;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        // initView must run first, because it fills mUserid, which this first request uses.
        loadData(mUserid, page, rows);
    }

    public void loadData(String userId, int page, int rows) {
        // The request runs on the io scheduler and its result is handled on the main thread, where
        // the views may be touched.
        Subscription subscription = NetWork.getApi().AnswerToMeInMessage(userId, page, rows)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AnswerToMeInMessageBean>() {
                    @Override
                    public void call(AnswerToMeInMessageBean bean) {
                        // A code other than "0" hides the list, the swipe layout and the no-data
                        // text alike, while a failed request, handled below, shows the no-data
                        // text instead.
                        if (bean.getCode().equals("0")) {
                            getDada(bean.getData().getResults());
                        } else {
                            mRecyclerView.setVisibility(View.GONE);
                            mSwipeLayout.setVisibility(View.GONE);
                            mTvNoData.setVisibility(View.GONE);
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
     * Turns the first page into the list. A non-empty page keeps the result list itself as
     * mResults, appends every result's comments to mComments, and builds a new adapter over them;
     * a null or empty page shows the no-data text. For example, two results holding 2 and 3
     * comments give five rows.
     */
    private void getDada(final List<AnswerToMeInMessageBean.DataBean.ResultsBean> bean) {
        if (bean != null && bean.size() > 0) {
            mResults = bean;
            for (int i = 0; i < bean.size(); i++) {
                List<AnswerToMeInMessageBean.DataBean.ResultsBean.MessageCommentsBean> messageComments = bean.get(i).getMessageComments();
                mComments.addAll(messageComments);
            }
            mAdapter = new ReplyToMeAdapter(mComments);
            mRecyclerView.setAdapter(mAdapter);
            // Load-more is registered only in this branch, so mResults is always set before
            // onLoadMoreRequested can append to it.
            mAdapter.setOnLoadMoreListener(this);
            mTvNoData.setVisibility(View.GONE);

        } else {
            mSwipeLayout.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
            mTvNoData.setVisibility(View.VISIBLE);


        }
        // The touch listener is added on either branch; it maps a tapped position back to its
        // result to choose which screen to open.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

                // msgType and acId come from the result in bean (mResults, which load-more
                // extends) that holds the tapped comment,
                // while userId and coMsgId come from mComments, the flattened list, at position i.
                int g = 0;
                while (!bean.get(g).getMessageComments().contains(mComments.get(i))) g++;
                // g is the first result whose comment list contains an equal comment; with results
                // of 2 and 3 comments, position 3 is the second comment of the second result, so g
                // is 1.
                String msgType = bean.get(g).getMsgType();

                int acId = bean.get(g).getAcId();
                int userId = mComments.get(i).getCoUserId();
                int coMsgId = mComments.get(i).getCoMsgId();

                // Type 1, 2 and 3 each start their own detail screen with request codes 40, 41 and
                // 48, passing the ids as strings, and only type 3 also passes acId; any other
                // msgType opens nothing.
                if (msgType.equals("1")) { //话题详情
                    Intent intent = new Intent();
                    intent.setClass(CommentMineActivity.this, PublishTopicActivity.class);
                    intent.putExtra("userId", "" + userId);
                    intent.putExtra("msgId", "" + coMsgId);
                    startActivityForResult(intent, 40);
                    overridePendingTransition(R.anim.activity_right_in, R.anim.activity_out);
                } else if (msgType.equals("2")) {//图文详情
                    Intent intent = new Intent();
                    intent.setClass(CommentMineActivity.this, PublishPictureActivity.class);
                    intent.putExtra("userId", "" + userId);
                    intent.putExtra("msgId", "" + coMsgId);
                    startActivityForResult(intent, 41);
                    overridePendingTransition(R.anim.activity_right_in, R.anim.activity_out);

                } else if (msgType.equals("3")) {//报名信息详情
                    Intent intent = new Intent();
                    intent.setClass(CommentMineActivity.this, PublishActivity.class);
                    intent.putExtra("userId", "" + userId);
                    intent.putExtra("msgId", "" + coMsgId);
                    intent.putExtra("acId", "" + acId);
                    startActivityForResult(intent, 48);
                    overridePendingTransition(R.anim.activity_right_in, R.anim.activity_out);
                }
            }
        });
    }

    private void initView() {

        // Every request this screen sends uses this user id.
        mUserid = mApp.getUser_2().getUserId();
        updateTitle(getString(R.string.comment_mine));

        mSwipeLayout.setColorSchemeResources(R.color.color_2e6c68);
        mSwipeLayout.setOnRefreshListener(this);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

    }

    @Override
    protected void onBack() {
        super.onBack();
        // finish comes first so that the following overridePendingTransition sets the animation of
        // this closing screen.
        finish();
        overridePendingTransition(R.anim.activity_go_out, R.anim.activity_go_in);
    }

    @Override
    public void onRefresh() {
        // Refreshing fetches nothing: the tick of a 400 ms timer, observed on the main thread,
        // only stops the spinner, and the error handler ignores failures.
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
        // The page is advanced before the request; after page 1 it asks for page 2, and a failure
        // steps back to 1 so the next attempt asks for page 2 again.
        page = page + 1;
        Subscription subscription = NetWork.getApi().AnswerToMeInMessage(mUserid, page, rows)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AnswerToMeInMessageBean>() {
                    @Override
                    public void call(AnswerToMeInMessageBean bean) {
                        if (bean.getCode().equals("0")) {
                            if (bean.getData().getResults().size() > 0) {
                                // New results also go into mResults, so the click handler can find
                                // the result of any appended comment.
                                mResults.addAll(bean.getData().getResults());
                                for (int i = 0; i < bean.getData().getResults().size(); i++) {
                                    // Each result's comments are appended in result order,
                                    // matching the order in which the click handler searches
                                    // mResults.
                                    mAdapter.addData(bean.getData().getResults().get(i).getMessageComments());
                                }
                            } else {

                                // An empty page marks the end: the footer is inflated with the
                                // recycler's parent for layout parameters but not attached to it,
                                // then added to the adapter. A code other than "0" changes nothing
                                // and keeps the advanced page.
                                notLoadingView = getLayoutInflater().inflate(R.layout.not_loading,
                                        (ViewGroup) mRecyclerView.getParent(), false);
                                mAdapter.addFooterView(notLoadingView);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        page = page - 1;
                    }
                });

        addSubscription(subscription);
    }
}
