/*
 * Loads same-level alumni for the logged-in user, lists them with checkboxes, and follows them in
 * one batch request. The adapter reports the checked user ids through listener, which replaces
 * mCheckedIds. The follow button sends those ids, or every listed id when none is checked, joined
 * by commas. A success code "0" closes the page; other answers and errors toast and leave it open.
 */
package com.norbetor.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.norbetor.R;
import com.norbetor.adapter.recommend.RecommendAdapter;
import com.norbetor.base.BaseActivity;
import com.norbetor.bean.BaseBean;
import com.norbetor.bean.user.RecommendBean;
import com.norbetor.netWork.NetWork;
import com.norbetor.util.ToastUtils;
import com.telrofen.cmnObject.ui.VerticalRecycleView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 首次登录后推荐同级校友：勾选后一键关注（一个都没勾时关注全部），返回键跳过
 */
public class RecommendActivity extends BaseActivity implements View.OnClickListener, RecommendAdapter.CbOnClickListener {

    private VerticalRecycleView mRvRecommend;
    /**
     * Replaced by the server list on a successful load; it stays empty if loading fails or the
     * code is not "0".
     */
    private List<RecommendBean.DataBean.ResultsBean> mResults = new ArrayList<>();
    /**
     * Holds the adapter's list itself (assignment shares the reference); onClick works on a copy.
     */
    private List<String> mCheckedIds = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recommend;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateTitle(getString(R.string.mine_recommend));
        mRvRecommend = (VerticalRecycleView) findViewById(R.id.rv_recommend);
        findViewById(R.id.tv_follow_all).setOnClickListener(this);
        loadData();
    }

    private void loadData() {
        Subscription subscription = NetWork.getApi().SameLevelStudentList(mApp.getUser_2().getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RecommendBean>() {
                    @Override
                    public void call(RecommendBean bean) {
                        // For any other code, nothing is shown and mResults stays empty.
                        if (bean.getCode().equals("0")) {
                            mResults = bean.getData().getResults();
                            RecommendAdapter adapter = new RecommendAdapter(mResults);
                            adapter.setCbOnClickListener(RecommendActivity.this);
                            mRvRecommend.setAdapter(adapter);
                        }
                    }
                }, new Action1<Throwable>() {
                    // Load errors are ignored: the list stays empty, and the follow button then
                    // just closes the page.
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
        addSubscription(subscription);
    }

    @Override
    public void listener(List<String> isCheckedList) {
        mCheckedIds = isCheckedList;
    }

    @Override
    public void onClick(View v) {
        // Copied so that filling in every id does not change the list the adapter reported.
        List<String> ids = new ArrayList<>(mCheckedIds);
        if (ids.isEmpty()) {
            for (RecommendBean.DataBean.ResultsBean bean : mResults) {
                ids.add(bean.getUserId());
            }
        }
        // Nothing was loaded and nothing was checked: the page closes without a request.
        if (ids.isEmpty()) {
            finish();
            return;
        }
        // Example: checked ids "12" and "34" are sent as "12,34".
        Subscription subscription = NetWork.getApi().addAttentionBatch(mApp.getUser_2().getUserId(), TextUtils.join(",", ids))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseBean>() {
                    @Override
                    public void call(BaseBean baseBean) {
                        ToastUtils.showToast(RecommendActivity.this, baseBean.getMsg());
                        if (baseBean.getCode().equals("0")) {
                            finish();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtils.showToast(RecommendActivity.this, "关注失败，请重试");
                    }
                });
        addSubscription(subscription);
    }

    @Override
    protected void onBack() {
        // Back skips following and closes the page without a request.
        super.onBack();
        finish();
    }
}
