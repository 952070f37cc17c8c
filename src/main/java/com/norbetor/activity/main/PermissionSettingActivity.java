/*
 * Shows a list of permission choices and returns the one the user taps to the calling screen
 * through setResult. onCreate runs initView, which reads the user id and builds the progress HUD,
 * then loadData. loadData takes the previous selection from the intent and, if a user id exists,
 * requests the list through the NetWork API. A response with code "0" and a non-empty list gets a
 * PermissionListAdapter marked with the previous selection, and a tap returns that row's name,
 * circle id and type. The presenter callbacks loadSuccess, showDialog and dismissDialog form a
 * second path that uses PermissionAdapter and returns the whole bean instead.
 */
package com.norbetor.activity.main;

import android.support.v7.widget.LinearLayoutManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.norbetor.R;
import com.norbetor.adapter.RecycleOnClick;
import com.norbetor.adapter.main.PermissionAdapter;
import com.norbetor.adapter.main.PermissionListAdapter;
import com.norbetor.base.BaseActivity;
import com.norbetor.base.BasePresenter;
import com.norbetor.bean.PermissionListBean;
import com.norbetor.bean.main.PermissionBean;
import com.norbetor.netWork.NetWork;
import com.norbetor.presenter.main.PermissionSettingPersenter;
import com.norbetor.util.DialogUtil;
import com.norbetor.util.Utils;
import com.norbetor.view.main.PermissionSettingView;
import com.norbetor.widget.DividerItemDecoration;
import com.telrofen.cmnObject.ui.VerticalRecycleView;
import com.telrofen.cmnObject.util.ToastOpt;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PermissionSettingActivity extends BaseActivity<PermissionSettingPersenter> implements PermissionSettingView {
    private VerticalRecycleView mVrPermisson;
    private String mUserId;
    private SVProgressHUD mSVProgressHUD;
    private String mPermissionName;
    private String mPermissionId;
    private PermissionListAdapter mAdapter;

    @Override
    protected void onBack() {
        finish();
        overridePendingTransition(R.anim.activity_go_out, R.anim.activity_go_in);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first, because loadData reads mUserId and the request shows
        // mSVProgressHUD.
        initView();
        loadData();

    }

    private void initView() {
        updateTitle(getString(R.string.main_permission_setting));
        mVrPermisson = (VerticalRecycleView) findViewById(R.id.vr_permission);
        mUserId = mApp.getUser_2().getUserId();

        mSVProgressHUD = Utils.getSVProgressHUD(this);
        mVrPermisson.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

    }

    private void loadData() {
        Intent intent = getIntent();
        // Both extras are read only when "name" is present. Otherwise both stay null when they are
        // passed to the adapter.
        if (intent != null && intent.hasExtra("name")) {
            mPermissionName = intent.getStringExtra("name");
            mPermissionId = intent.getStringExtra("permissionId");
        }

        if (!TextUtils.isEmpty(mUserId)) {
            getPermissionList(mUserId);

        } else {
            // Without a user id no request is made, so the list stays empty after the toast asking
            // the user to log in.
            ToastOpt.createToast(mContext, "请先登录");
        }

    }

    /**
     * 获取权限列表
     *
     * @param userId
     */
    private void getPermissionList(String userId) {
        // The request runs on an IO thread and its callbacks run on the main thread, since they
        // update views and the HUD.
        Subscription subscription = NetWork.getApi().getPermissionList(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PermissionListBean>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        // onStart runs when subscribe is called, before any response arrives, so
                        // the HUD stays up for the whole request.
                        mSVProgressHUD.showWithStatus("正在加载...");
                    }

                    @Override
                    public void onCompleted() {
                        mSVProgressHUD.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors dismiss the HUD and show a message. The list stays empty.
                        mSVProgressHUD.dismiss();
                        ToastOpt.createToast(mContext, "加载失败");
                    }

                    @Override
                    public void onNext(PermissionListBean permissionListBean) {
                        // Any code other than "0" is ignored without a message, and onCompleted
                        // still dismisses the HUD.
                        if (permissionListBean.getCode().equals("0")) {
                            getData(permissionListBean.getData());
                        }

                    }
                });
        addSubscription(subscription);
    }

    private void getData(List<PermissionListBean.DataBean> data) {
        // A null or empty list sets no adapter, so the view shows nothing.
        if (data != null && data.size() > 0) {

            mAdapter = new PermissionListAdapter(data);
            mVrPermisson.setAdapter(mAdapter);

            mAdapter.setSelectName(mPermissionName);
            mAdapter.setSelectPermissionId(mPermissionId);


        }


        //点击事件
        mVrPermisson.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // position indexes the same list that was given to the adapter, so the extras
                // describe the tapped row. The caller gets the circle id under "permissionId".
                intent.putExtra("name", data.get(position).getName());
                intent.putExtra("permissionId", data.get(position).getCircleId());
                intent.putExtra("type", data.get(position).getType() );
                // RESULT_OK tells the caller to read name, permissionId and type from the intent.
                setResult(RESULT_OK, intent);
                PermissionSettingActivity.this.finish();
                PermissionSettingActivity.this.overridePendingTransition(R.anim.activity_go_out, R.anim.activity_go_in);

            }
        });

    }


    @Override
    protected BasePresenter getPresenter() {
        return new PermissionSettingPersenter(this, mContext);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_permission_setting;
    }

    /**
     * Presenter failures leave the screen unchanged.
     */
    @Override
    public void fail() {

    }


    @Override
    public void loadSuccess(final List<PermissionBean> list) {
        // This path marks the same previous selection as the direct request, but on a
        // PermissionAdapter.
        PermissionAdapter adapter = new PermissionAdapter(mContext, list);
        adapter.setSelectName(mPermissionName);
        adapter.setSelectPermissionId(mPermissionId);
        mVrPermisson.setAdapter(adapter);

        adapter.setOnClick(new RecycleOnClick<PermissionBean>() {
            @Override
            public void onClcik(PermissionBean bean) {

                Intent intent = new Intent();
                // The whole PermissionBean goes under "data", so it must be Serializable or
                // Parcelable. This path also closes without the exit animation.
                intent.putExtra("data", bean);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }


    @Override
    public void showDialog() {
        // The presenter's loading dialog comes from DialogUtil, not from mSVProgressHUD.
        DialogUtil.showLoadDiadlog(mContext);
    }

    @Override
    public void dismissDialog() {
        DialogUtil.dismiss(mContext);
    }


}
