/*
 * Shows the list of businesses from NetWork.getApi().getBusinessList() and lets the user pick one
 * to hand back to the calling screen. onCreate adds a vertical divider, then requests the list. A
 * reply with code "0" and at least one entry fills MyBusinessAdapter, while a request error shows
 * a load-failure toast. Tapping a row returns that business's name and id with result code 39 and
 * closes the screen. The title bar's right action simply finishes.
 */
package com.norbetor.activity.msg;

import android.support.v7.widget.LinearLayoutManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.norbetor.R;
import com.norbetor.base.BaseActivity;
import com.norbetor.bean.user.BusinessListBean;
import com.norbetor.netWork.NetWork;
import com.norbetor.widget.DividerItemDecoration;
import com.telrofen.cmnObject.ui.VerticalRecycleView;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 商家列表
 */
public class BusinessListActivity extends BaseActivity {

    @Bind(R.id.recyclerView)
    VerticalRecycleView mRecycleView;

    /**
     * Built only once a non-empty list arrives.
     */
    private MyBusinessAdapter mAdapter;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_business_list;
    }

    @Override
    protected void onBack() {
        super.onBack();
        finish();
        overridePendingTransition(R.anim.activity_go_out,R.anim.activity_go_in);
    }

    private void loadData(){
        Subscription subscription = NetWork.getApi().getBusinessList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BusinessListBean>() {
                    @Override
                    public void call(BusinessListBean bean) {
                        // A code other than "0" or an empty list leaves the screen's list empty
                        // and shows no message.
                        if(bean.getCode().equals("0") && bean.getData().size()>0){
                            getData(bean.getData());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Toast.makeText(BusinessListActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                    }
                });
        addSubscription(subscription);
    }

    private void getData(final List<BusinessListBean.DataBean> data) {
        if(data!=null && data.size()>0){
            mAdapter = new MyBusinessAdapter(data);
            mRecycleView.setAdapter(mAdapter);
            // The click position i indexes the same data list the adapter was built from.
            mRecycleView.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    // The launching Intent is reused as the result, so the caller gets back its
                    // own extras along with the two added here.
                    Intent intent = getIntent();
                    intent.putExtra("businessName",data.get(i).getBusinessName());
                    // Appending an empty string turns the id into text, so this extra is always a
                    // String whatever type getBusinessId returns.
                    intent.putExtra("businessId",data.get(i).getBusinessId()+"");
                    // The caller has to check for result code 39, not RESULT_OK.
                    setResult(39,intent);
                    finish();
                    overridePendingTransition(R.anim.activity_go_out,R.anim.activity_go_in);
                }
            });
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        loadData();
    }

    private void initView() {
        updateTitle(getResources().getString(R.string.business_list));

        mRecycleView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
    }

    @Override
    protected void onRightClick() {
        super.onRightClick();
        finish();
    }
    public class MyBusinessAdapter extends BaseQuickAdapter<BusinessListBean.DataBean>{

        public MyBusinessAdapter(List<BusinessListBean.DataBean> data) {
            super(R.layout.item_business_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BusinessListBean.DataBean item) {
            String businessName = item.getBusinessName();
            // convert only writes the name when it is non-empty; otherwise the row's text view is
            // left untouched.
            if(!TextUtils.isEmpty(businessName)){
                helper.setText(R.id.tv_businessName,businessName);
            }
        }
    }
}
