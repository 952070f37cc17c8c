/*
 * Shows a paged list of the answers to questions put to the current user, fetched through
 * NetWork.getApi().AnswerQuetoMe with 15 rows per page. On creation it reads the user id and loads
 * page 1. When the reply code is "0" and there are results, every result's answers are flattened
 * into one list for AnswerQueToMeAdapter. Any other code, an empty result or a request error hides
 * the list and shows the no-data text. Scrolling to the end loads the following pages into the
 * same adapter, while pull-to-refresh only stops its spinner after 300 ms. Each Rx subscription is
 * handed to addSubscription from BaseActivity.
 */
package com.norbetor.activity.msg;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norbetor.R;
import com.norbetor.adapter.msg.AnswerQueToMeAdapter;
import com.norbetor.base.BaseActivity;
import com.norbetor.bean.msg.AnswerQueToMeBean;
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

public class AnswerMineActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener ,
        SwipeRefreshLayout.OnRefreshListener{

    @Bind(R.id.recyclerView)
    VerticalRecycleView mRecyclerView;
    @Bind(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    @Bind(R.id.tv_no_data)
    TextView mTvNoData;

    private AnswerQueToMeAdapter mAdapter;
    /**
     * Backing list handed to the adapter. It holds the answers of all results, in reply order.
     */
    private List<AnswerQueToMeBean.DataBean.ResultsBean.AnswersBean> mAnswersList = new ArrayList<>();
    private String mUserId;
    /**
     * page is the last page requested and rows is the page size, so the first request asks for
     * page 1 with 15 rows.
     */
    private int page = 1,rows =15;
    private View notLoadingView;

    @Override
    protected void onBack() {
        super.onBack();
        finish();
        overridePendingTransition(R.anim.activity_go_out,R.anim.activity_go_in);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_answer_mine;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // Must run after initView, which sets the mUserId this request uses.
        loadData(mUserId,page,rows);
    }

    /**
     * 问我的答案列表
     */
    public void loadData(String userId, int page, int rows){
        Subscription subscription = NetWork.getApi().AnswerQuetoMe(userId,page,rows)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AnswerQueToMeBean>() {
                    @Override
                    public void call(AnswerQueToMeBean answerQueToMeBean) {
                           // Only code "0" counts as success; any other code is handled like an
                           // empty list.
                           if(answerQueToMeBean.getCode().equals("0")){
                               getData(answerQueToMeBean.getData().getResults());
                           }else{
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
     * Each result carries its own list of answers. For example, two results with 3 and 4 answers
     * give a single 7-row list in one adapter.
     */
    private void getData(List<AnswerQueToMeBean.DataBean.ResultsBean> results) {
        if(results!=null && results.size()>0){
            for(int i=0;i<results.size();i++){
                mAnswersList.addAll(results.get(i).getAnswers());
            }
            mAdapter = new AnswerQueToMeAdapter(mAnswersList);
            mRecyclerView.setAdapter(mAdapter);
            // The load-more listener is set only once data exists, so an empty first page never
            // reaches onLoadMoreRequested.
            mAdapter.setOnLoadMoreListener(this);
            mTvNoData.setVisibility(View.GONE);
        }else{
            mSwipeLayout.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
            mTvNoData.setVisibility(View.VISIBLE);
        }

    }

    private void initView() {
        mUserId = mApp.getUser_2().getUserId();
        updateTitle(getString(R.string.answer_me));
        mSwipeLayout.setColorSchemeResources(R.color.color_9ec6c0);
        mSwipeLayout.setOnRefreshListener(this);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request is made; with page at 1, this asks for page 2.
        page +=1;
        Subscription subscription = NetWork.getApi().AnswerQuetoMe(mUserId,page,this.rows)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AnswerQueToMeBean>() {
                    @Override
                    public void call(AnswerQueToMeBean bean) {
                        if(bean.getData().getResults().size()>0){
                            for(int i=0;i<bean.getData().getResults().size();i++){
                                // addData appends each result's answers after the rows already
                                // shown.
                                mAdapter.addData(bean.getData().getResults().get(i).getAnswers());
                            }
                        }else{
                            // An empty page adds the not_loading footer instead of any data.
                            notLoadingView=getLayoutInflater().inflate(R.layout.not_loading,
                                    (ViewGroup) mRecyclerView.getParent(),
                                    false);
                            mAdapter.addFooterView(notLoadingView);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Rolling the page back on failure makes the next load-more ask for the
                        // same page again. For example, a request for page 2 fails, page returns
                        // to 1, and the next request is again for page 2.
                        page -= 1;
                    }
                });
        addSubscription(subscription);
    }

    @Override
    public void onRefresh() {
        // Nothing is reloaded here. The timer only clears the refreshing state on the main thread,
        // 300 ms after the pull.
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
}
