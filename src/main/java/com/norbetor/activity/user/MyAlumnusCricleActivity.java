/*
 * Shows the current user's circles as a three-column grid, fetched with type "1". A header toggle
 * switches an edit mode in which tapping a circle leaves it instead of opening it. onCreate calls
 * loadData, whose success handler passes the list to getData; getData builds a fresh adapter with
 * the current isEdit flag and attaches the click listener again. Every mode switch, every
 * successful leave and every failed leave reloads the list through that same path. Requests run on
 * an IO thread, results come back on the main thread, and each subscription is passed to
 * addSubscription.
 */
package com.norbetor.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.norbetor.R;
import com.norbetor.activity.circle.CircleDetailActivity;
import com.norbetor.adapter.mine.MyAlumnsCircleAdapter;
import com.norbetor.base.BaseActivity;
import com.norbetor.bean.BaseBean;
import com.norbetor.bean.user.CircleBean;
import com.norbetor.netWork.NetWork;
import com.norbetor.util.ToastUtils;
import com.sdsmdg.tastytoast.TastyToast;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 类说明:    校友圈
 */
public class MyAlumnusCricleActivity extends BaseActivity implements View.OnClickListener {


    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.tv_right)
    TextView tvEdit;
    /**
     * Read when getData builds the adapter and when an item is tapped. onClick flips it and
     * reloads, so the rebuilt adapter picks up the new value.
     */
    private boolean isEdit = false;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    @Bind(R.id.im_back)
    ImageView imBack;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request starts before initView sets the click listeners; its result arrives later on
        // the main thread.
        loadData(mApp.getUser_2().getUserId(), "1");
        initView();

    }

    /**
     * usedId is the current user's id, and every call in this class passes type "1". A response
     * code other than "0" is ignored and the grid stays as it was. An error shows the throwable's
     * text in a toast.
     */
    public void loadData(String usedId, String type) {
        Subscription subscription = NetWork.getApi().getCirle(usedId, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CircleBean>() {
                    @Override
                    public void call(CircleBean circleBean) {
                        if (circleBean.getCode().equals("0")) {
                            List<CircleBean.DataBean> data = circleBean.getData();
                            getData(data);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtils.showToast(MyAlumnusCricleActivity.this, "" + throwable);

                    }
                });
        addSubscription(subscription);
    }

    private MyAlumnsCircleAdapter myAlumnsCircleAdapter;

    /**
     * The empty label is hidden first, then either the grid is rebuilt or the label is shown
     * again. For a null or empty list the adapter is removed, so circles from an earlier load do
     * not stay on screen.
     */
    private void getData(List<CircleBean.DataBean> data) {
        tvEmpty.setVisibility(View.GONE);
        if (data != null && data.size() > 0) {
            mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            // A new adapter is made on each load so that the current isEdit value takes effect.
            // Because of that, the item listener has to be set again, which setOnListener does
            // right after.
            myAlumnsCircleAdapter = new MyAlumnsCircleAdapter(data, isEdit);
            mRecyclerView.setAdapter(myAlumnsCircleAdapter);
            myAlumnsCircleAdapter.notifyDataSetChanged();
            setOnListener();

        } else {
            mRecyclerView.setAdapter(null);
            tvEmpty.setVisibility(View.VISIBLE);
        }
    }

    private void setOnListener() {
        myAlumnsCircleAdapter.setSetOnItemClistener(new MyAlumnsCircleAdapter.SetOnItemClistener() {
            @Override
            public void onClistener(int index, CircleBean.DataBean dataBean, View view) {

                // The circle's numeric userId is turned into a string and compared with the
                // logged-in user's string id. For example, 42 becomes "42"; if the user's id is
                // also "42", the tap does nothing.
                if (isEdit) {
                    // the creator of a circle cannot leave it
                    if (!(dataBean.getUserId() + "").equals(mApp.getUser_2().getUserId())) {
                        deleteCircle(dataBean);
                    }
                } else {
                    // Outside edit mode the tap opens the circle detail screen with both ids
                    // passed as strings, then finishes this screen.
                    int userId = dataBean.getUserId();
                    int circleId = dataBean.getCircleId();
                    Intent intent = new Intent(MyAlumnusCricleActivity.this, CircleDetailActivity.class);
                    intent.putExtra("userId", userId + "");
                    intent.putExtra("circleId", circleId + "");
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_right_in, R.anim.activity_out);
                    finish();

                }
            }
        });
    }

    //退出圈子
    public void deleteCircle(CircleBean.DataBean data) {
        // Asks the server to remove the current user from this circle. On code "0", showToast
        // reports success and reloads. On an error the message is shown and the list is reloaded
        // anyway. Any other code does nothing.
        Subscription subscription = NetWork.getApi().exitCircle(mApp.getUser_2().getUserId(), data.getCircleId() + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseBean>() {
                    @Override
                    public void call(BaseBean data) {
                        if (data.getCode().equals("0")) {
                            showToast();
                        }
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtils.showToast(MyAlumnusCricleActivity.this, "" + throwable);
                        loadData(mApp.getUser_2().getUserId(), "1");
                    }
                });
        addSubscription(subscription);
    }

    private void showToast() {
        // Sends the action.refresh broadcast so any receiver registered for it can update, then
        // shows a success toast and reloads so the circle just left disappears from the grid.
        sendBroadcast(new Intent("action.refresh"));
        TastyToast.makeText(this, "退圈成功", TastyToast.LENGTH_SHORT, TastyToast.SUCCESS);
        loadData(mApp.getUser_2().getUserId(), "1");

    }

    private void initView() {
        //点击事件
        tvEdit.setOnClickListener(this);
        imBack.setOnClickListener(this);


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_alumnus_cricle;
    }

    @Override
    public void onClick(View v) {
        // The back icon closes the screen with the reverse slide; the right-hand label flips edit
        // mode.
        switch (v.getId()) {
            case R.id.im_back:
                finish();
                overridePendingTransition(R.anim.activity_go_out, R.anim.activity_go_in);
                break;
            case R.id.tv_right:
                // Both branches flip isEdit, swap the label text and reload. The notify on the old
                // adapter runs before the reload finishes; the new adapter built in getData is
                // what carries the new mode.
                if (isEdit) {
                    isEdit = false;
                    tvEdit.setText(R.string.app_edit);
                    loadData(mApp.getUser_2().getUserId(), "1");
                    if (myAlumnsCircleAdapter != null) {
                        myAlumnsCircleAdapter.notifyDataSetChanged();
                    }
                } else {
                    isEdit = true;
                    tvEdit.setText(R.string.finish);
                    loadData(mApp.getUser_2().getUserId(), "1");
                    if (myAlumnsCircleAdapter != null) {
                        myAlumnsCircleAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }

    }


}
