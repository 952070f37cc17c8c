/*
 * Shows a paged list of the results returned by getConcern for the current user, with back and
 * confirm buttons that both close the screen. onCreate reads the user id, wires the listeners,
 * then requests page one. A non-empty first page creates the adapter, and only then is load-more
 * enabled, so later pages are appended through onLoadMoreRequested. The shared page counter moves
 * forward before each further request and back when one fails. Pull-to-refresh only dismisses its
 * spinner after a short timer.
 */
package com.norbetor.activity.circle;

import android.support.v7.widget.LinearLayoutManager;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norbetor.R;
import com.norbetor.adapter.circle.AddPerson2Adapter;
import com.norbetor.base.BaseActivity;
import com.norbetor.bean.user.ConcernBean;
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

public class AddPerson2Activity extends BaseActivity implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @Bind(R.id.recyclerView)
    VerticalRecycleView mRecyclerView;
    @Bind(R.id.ll_back)
    LinearLayout mLlBack;
    @Bind(R.id.tv_right)
    TextView mTvOk;

    @Bind(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;

    /**
     * Next page to request. It starts at 1 for the first load and is shared by loadData2 and
     * onLoadMoreRequested.
     */
    private int page = 1;
    /**
     * Page size sent with every request.
     */
    private int rows = 15;
    private View notLoadingView;
    private RelativeLayout mRelativeTop;

    private AddPerson2Adapter mAdapter;
    private String mUserId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_person;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must run before loadData2 because loadData2 reads mUserId, which init sets. init
        // also dereferences the bound views, so they must already be attached when super.onCreate
        // returns.
        init();
        loadData2();
    }

    @Override
    protected void onBack() {
        super.onBack();
        finish();
        overridePendingTransition(R.anim.activity_go_out, R.anim.activity_go_in);
    }

    private void initHeadView() {
        View view = LayoutInflater.from(this).inflate(R.layout.item_add_person_top, null);
        mRelativeTop = (RelativeLayout) view.findViewById(R.id.relativeLayout_top);
    }

    private void loadData2() {
        // Fetches the first page off the main thread and handles the result on it. Responses whose
        // code is not "0" are ignored, and a failure only shows a toast, leaving the list empty.
        Subscription subscription = NetWork.getApi().getConcern(mUserId, 1, page, rows)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ConcernBean>() {
                    @Override
                    public void call(ConcernBean concernBean) {
                        if (concernBean.getCode().equals("0")) {
                            getData(concernBean.getData().getResults());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Toast.makeText(AddPerson2Activity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    }
                });
        addSubscription(subscription);
    }

    private void getData(List<ConcernBean.DataBean.ResultsBean> results) {
        // A null or empty first page leaves mAdapter unset and registers no load-more listener, so
        // no load-more callback is wired up.
        if (results != null && results.size() > 0) {
                mAdapter = new AddPerson2Adapter(results);
                mRecyclerView.setAdapter(mAdapter);
            mAdapter.setOnLoadMoreListener(this);

        }
    }

    private void init() {
        mUserId = mApp.getUser_2().getUserId();
        mLlBack.setOnClickListener(this);
        mTvOk.setOnClickListener(this);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mSwipeLayout.setOnRefreshListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                // Both buttons return result code 21 to the caller, then close with the same
                // transition as onBack.
                setResult(21);
                finish();
                overridePendingTransition(R.anim.activity_go_out, R.anim.activity_go_in);
                break;
            case R.id.tv_right:
                setResult(21);
                finish();
                overridePendingTransition(R.anim.activity_go_out, R.anim.activity_go_in);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Nothing is reloaded here. A 400 ms timer just clears the refreshing indicator on the
        // main thread, and its error handler does nothing.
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
        // The counter advances before the request so that it names the page being fetched; for
        // example, after the first load it goes from 1 to 2.
        page++;
        Subscription subscription = NetWork.getApi().getConcern(mUserId, 1, page, rows)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ConcernBean>() {
                    @Override
                    public void call(ConcernBean concernBean) {
                        if (concernBean.getCode().equals("0")) {
                            // A non-empty page is appended. An empty page means no more rows, so a
                            // not_loading footer is inflated against the list's parent, without
                            // attaching it, and added below the rows.
                            if (concernBean.getData().getResults().size() > 0) {
                                mAdapter.addData(concernBean.getData().getResults());
                            } else {
                                notLoadingView = getLayoutInflater().inflate(R.layout.not_loading, (ViewGroup) mRecyclerView.getParent(), false);
                                mAdapter.addFooterView(notLoadingView);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Rolling the counter back makes the next load-more retry the same page.
                        // For example, a failed page 2 returns page to 1, and the retry asks for 2
                        // again.
                        page--;
                        Toast.makeText(AddPerson2Activity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    }
                });
        addSubscription(subscription);
    }
}
