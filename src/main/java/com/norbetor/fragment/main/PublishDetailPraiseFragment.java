/*
 * Shows the users who praised one item in a vertical RecyclerView with dividers. onCreateViewLazy
 * binds the list, reads the id from the "msgId" argument and requests page 1 with 10 rows. Reflesh
 * repeats that request. Only code "0" responses reach getData, and a failed request changes
 * nothing.
 */
package com.norbetor.fragment.main;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.norbetor.R;
import com.norbetor.adapter.main.PublishDetilPariseAdapter;
import com.norbetor.bean.praise.DetailPraiseBean;
import com.norbetor.netWork.NetWork;
import com.norbetor.widget.DividerItemDecoration;
import com.shizhefei.fragment.LazyFragment;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 话题详情点赞Farament
 */

public class PublishDetailPraiseFragment extends LazyFragment {

    private RecyclerView vrv_parise;
    private PublishDetilPariseAdapter mAdapter;
    private String articleId;
    /**
     * Fixed at page 1 with 10 rows, so every load and Reflesh fetch the same first page.
     */
    private int page = 1;
    private int row = 10;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_publish_detail_parise);
        initView();
        Bundle arguments = getArguments();
        // The id is read under the key "msgId", so whoever creates this fragment must put it there
        // before the view is created.
        articleId = arguments.getString("msgId");
        loadData(articleId, page, row);
    }

    private void loadData(String msgId, int page, int rows) {
        // Results are delivered on the main thread, so getData can update the RecyclerView
        // directly.
        NetWork.getApi().praiseList(msgId, page, rows).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<DetailPraiseBean>() {
            @Override
            public void call(DetailPraiseBean detailPraiseBean) {
                if (detailPraiseBean.getCode().equals("0")) {
                    DetailPraiseBean.DataBean data = detailPraiseBean.getData();
                    List<DetailPraiseBean.DataBean.ResultsBean> results = data.getResults();
                    getData(results);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    /**
     * A non-empty result replaces the adapter. An empty or null result with an adapter already set
     * empties it. With no adapter, nothing changes.
     */
    private void getData(List<DetailPraiseBean.DataBean.ResultsBean> results) {
        if (results != null && results.size() > 0) {
            // Each non-empty result gets a new adapter instead of updating the old one, so the
            // list always matches the latest response.
            mAdapter = new PublishDetilPariseAdapter(results);
            vrv_parise.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        } else if (mAdapter != null) {
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
        }
    }

    private void initView() {
        vrv_parise = (RecyclerView) findViewById(R.id.vrv_parise);
        vrv_parise.setLayoutManager(new LinearLayoutManager(getContext()));
        vrv_parise.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        vrv_parise.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Reissues the first-page request with the id read at creation; before onCreateViewLazy has
     * run, it is null.
     */
    public void Reflesh() {
        loadData(articleId, page, row);
    }
}
