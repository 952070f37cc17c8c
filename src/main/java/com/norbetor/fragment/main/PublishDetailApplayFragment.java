/*
 * Shows the sign-up list of one activity in a vertical RecyclerView with dividers.
 * onCreateViewLazy binds the list, reads "acId" and "myUserId" from the arguments and requests the
 * list. Reflesh repeats the same request with the stored ids. Only responses with code "0" reach
 * getData, and a failed request changes nothing.
 */
package com.norbetor.fragment.main;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.norbetor.R;
import com.norbetor.adapter.main.PublishDetilApplyAdapter;
import com.norbetor.bean.apply.ActivityApplyBean;
import com.norbetor.netWork.NetWork;
import com.norbetor.widget.DividerItemDecoration;
import com.shizhefei.fragment.LazyFragment;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 活动详情报名Fragment
 */

public class PublishDetailApplayFragment extends LazyFragment {

    private RecyclerView vrv_parise;
    private PublishDetilApplyAdapter mAdapter;
    private String acId;
    private String userId;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_publish_detail_parise);
        initView();
        Bundle arguments = getArguments();
        // Arguments must be set before the view is created. Both ids are kept in fields so Reflesh
        // can reuse them.
        acId = arguments.getString("acId");
        userId = arguments.getString("myUserId");
        Log.i("1233567890", "onCreateViewLazy: "+userId);
        loadData(userId,acId);
    }

    private void loadData(String userid,String acid) {
        // Results are delivered on the main thread, so getData can update the RecyclerView
        // directly.
        NetWork.getApi().acUserList(userid, acid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ActivityApplyBean>() {
            @Override
            public void call(ActivityApplyBean activityApplyBean) {
                if(activityApplyBean.getCode().equals("0")){
                    ActivityApplyBean.DataBean data = activityApplyBean.getData();
                    List<ActivityApplyBean.DataBean.ResultsBean> results = data.getResults();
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
    private void getData(List<ActivityApplyBean.DataBean.ResultsBean> results) {
        if(results!=null&&results.size()>0){
            // Each non-empty result gets a new adapter instead of updating the old one, so the
            // list always matches the latest response.
            mAdapter = new PublishDetilApplyAdapter(results);
            vrv_parise.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }else if (mAdapter != null){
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
     * Reissues the request with the ids read at creation; before onCreateViewLazy has run, both
     * are null.
     */
    public void Reflesh (){
        loadData(userId,acId);
    }
}
