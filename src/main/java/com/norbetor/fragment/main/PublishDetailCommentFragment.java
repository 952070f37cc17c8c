/*
 * Shows the first page of comments for one message in a vertical RecyclerView and passes item
 * clicks to an outside listener. onCreateViewLazy reads "msgId", binds the list and requests page
 * 1 with 10 rows, and Refrash repeats that request. A successful non-empty result replaces the
 * adapter. Requests are tracked in a CompositeSubscription that onDestroyViewLazy cancels.
 */
package com.norbetor.fragment.main;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.norbetor.R;
import com.norbetor.adapter.main.PublishDetailCommentAdapter;
import com.norbetor.bean.comment.DetailCommentBean;
import com.norbetor.netWork.NetWork;
import com.norbetor.widget.DividerItemDecoration;
import com.shizhefei.fragment.LazyFragment;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 详情的评论Fragment
 */

public class PublishDetailCommentFragment extends LazyFragment implements PublishDetailCommentAdapter.OnItemClickListener {

    private RecyclerView vrvComment1;
    private String msgId;
    /**
     * page and row never change, so every load fetches the first 10 comments.
     */
    private int page = 1;
    private int row = 10;
    private PublishDetailCommentAdapter mAdapter;
    private CompositeSubscription mCompositeSubscription;
    /**
     * Receives clicked comments; it stays null until setGetDataListener is called.
     */
    private GetDataListener getDataListener;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_publish_detail_comment);
        Bundle arguments = getArguments();
        // Arguments must be set before the view is created; msgId is kept so Refrash can reuse it.
        msgId = arguments.getString("msgId");
        initView();
        loadData(msgId, page, row);
    }

    private void initView() {
        vrvComment1 = (RecyclerView) findViewById(R.id.srv_comment);
        vrvComment1.setLayoutManager(new LinearLayoutManager(getContext()));
        vrvComment1.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        vrvComment1.setItemAnimator(new DefaultItemAnimator());
    }


    private void loadData(String msgId, int page, int rows) {
        Subscription subscription = NetWork.getApi().commentList(msgId, page, rows).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<DetailCommentBean>() {
            @Override
            public void call(DetailCommentBean detailCommentBean) {
                if (detailCommentBean.getCode().equals("0")) {
                    DetailCommentBean.DataBean data = detailCommentBean.getData();
                    List<DetailCommentBean.DataBean.ResultsBean> results = data.getResults();
                    getData(results);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
        addSubscription(subscription);
    }

    private void getData(List<DetailCommentBean.DataBean.ResultsBean> results) {
        // Only a non-empty result replaces the adapter, so an empty or null result keeps the
        // comments already shown. Each new adapter gets this fragment as its click listener, and
        // itemListener relays those clicks.
        if (results != null && results.size() > 0) {
            mAdapter = new PublishDetailCommentAdapter(results);
            vrvComment1.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(this);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setGetDataListener(GetDataListener getDataListener) {
        this.getDataListener = getDataListener;
    }

    public interface GetDataListener {
        void dataListener(DetailCommentBean.DataBean.ResultsBean resultsBean);
    }

    /**
     * Without a listener, clicks are dropped; one can be set at any time, even after the list is
     * shown.
     */
    @Override
    public void itemListener(DetailCommentBean.DataBean.ResultsBean dataBean) {
        if (getDataListener != null) {
            getDataListener.dataListener(dataBean);
        }
    }

    /**
     * Reloads the first page with the stored msgId.
     */
    public void Refrash() {
        loadData(msgId, page, row);
    }

    public void onUnsubscribe() {
        if (mCompositeSubscription != null)
            mCompositeSubscription.unsubscribe();
    }

    public void addSubscription(Subscription s) {
        // A fresh composite is needed after onUnsubscribe, since an unsubscribed one cancels
        // anything added to it at once.
        if (this.mCompositeSubscription == null || this.mCompositeSubscription.isUnsubscribed()) {
            this.mCompositeSubscription = new CompositeSubscription();
        }
        this.mCompositeSubscription.add(s);
    }

    @Override
    protected void onDestroyViewLazy() {
        // Cancelling pending loads keeps their callbacks from setting an adapter on a list that is
        // being torn down.
        super.onDestroyViewLazy();
        onUnsubscribe();
    }
}
