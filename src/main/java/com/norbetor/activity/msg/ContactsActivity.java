package com.norbetor.activity.msg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.norbetor.R;
import com.norbetor.base.BaseActivity;
import com.norbetor.bean.msg.ContactsBean;
import com.norbetor.netWork.NetWork;
import com.norbetor.util.Utils;
import com.norbetor.widget.DividerItemDecoration;
import com.norbetor.widget.GlideCircleTransform;
import com.telrofen.cmnObject.ui.VerticalRecycleView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Lists the user's contacts 15 at a time. Tapping one opens MessageListActivity for that contact.
 */
public class ContactsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,BaseQuickAdapter.RequestLoadMoreListener{

    private SwipeRefreshLayout mSwipeLayout;
    private VerticalRecycleView mRecyclerView;
    private SVProgressHUD mSVProgressHUD;
    private String mUserId;
    private int page=1;
    private int rows=15;
    private ContactsAdapter mAdapter;
    private View notLoadingView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contacts;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // initView sets mUserId and mSVProgressHUD, and loadData needs both, so this order must
        // hold.
        loadData();
    }

    private void loadData() {
        Subscription subscription = NetWork.getApi().getContacts(mUserId,page,rows)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ContactsBean>() {
                    // The loading HUD is shown before the request starts. It is dismissed on both
                    // completion and error, so it never stays up.
                    @Override
                    public void onStart() {
                        mSVProgressHUD.showWithStatus("正在加载...");
                    }

                    @Override
                    public void onCompleted() {
                        mSVProgressHUD.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mSVProgressHUD.dismiss();
                    }

                    @Override
                    public void onNext(ContactsBean contactsBean) {
                        // A code other than "0" leaves the screen unchanged, with no adapter and
                        // no message.
                        if (contactsBean.getCode().equals("0")){
                            getData(contactsBean.getData().getResults());
                        }
                    }
                });

        addSubscription(subscription);
    }

    private void getData(final List<ContactsBean.DataBean.ResultsBean> results) {

        // The adapter and load-more are set up only when the first page has contacts.
        if (results!=null && results.size()>0){
            mAdapter = new ContactsAdapter(results);
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.setOnLoadMoreListener(this);
        }
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Intent intent = new Intent();
                // The contact's userId and userName are passed as extras to MessageListActivity.
                intent.putExtra("userId",results.get(i).getUserId());
                intent.putExtra("userName",results.get(i).getUserName());
                intent.setClass(ContactsActivity.this, MessageListActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
            }
        });
    }

    private void initView() {
        updateTitle("联系人");
        mSVProgressHUD= Utils.getSVProgressHUD(this);
        mSwipeLayout = (SwipeRefreshLayout)findViewById(R.id.swipeLayout);
        mRecyclerView = (VerticalRecycleView) findViewById(R.id.recyclerView);

        mSwipeLayout.setColorSchemeResources(R.color.color_9ec6c0);
        mSwipeLayout.setOnRefreshListener(this);
        mUserId = mApp.getUser_2().getUserId();
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayout.VERTICAL));
    }

    @Override
    protected void onBack() {
        // Result code 55 is returned from the title-bar back button and from the system back
        // button alike.
        setResult(55);
        finish();
        overridePendingTransition(R.anim.activity_go_out, R.anim.activity_go_in);
    }

    @Override
    public void onBackPressed() {
        setResult(55);
        // The transition is set before super.onBackPressed() finishes the activity.
        overridePendingTransition(R.anim.activity_go_out, R.anim.activity_go_in);
        super.onBackPressed();
    }

    @Override
    public void onRefresh() {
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
        // The page is advanced before the request, so the first load-more fetches page 2.
        page=page+1;
        Subscription subscription = NetWork.getApi().getContacts(mUserId,page,rows)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ContactsBean>() {
                    @Override
                    public void call(ContactsBean contactsBean) {
                        if (contactsBean.getCode().equals("0")){
                            if (contactsBean.getData().getResults().size()>0){
                                // A whole page of contacts is appended after the current rows.
                                mAdapter.addData(contactsBean.getData().getResults());
                            }else {
                                // An empty page marks the end by adding the not_loading footer.
                                notLoadingView = getLayoutInflater().inflate(R.layout.not_loading,
                                        (ViewGroup) mRecyclerView.getParent(),false);
                                mAdapter.addFooterView(notLoadingView);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
        addSubscription(subscription);
    }

    private class ContactsAdapter extends BaseQuickAdapter<ContactsBean.DataBean.ResultsBean> {

        public ContactsAdapter(List<ContactsBean.DataBean.ResultsBean> data) {
            super(R.layout.item_contacts, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, ContactsBean.DataBean.ResultsBean dataBean) {
            String headImg = dataBean.getHeadImg();
            String userName = dataBean.getUserName();
            int noSeeLetterNum = dataBean.getNoSeeLetterNum();
            ImageView imageView = holder.getView(R.id.iv_headImage);

            // An empty head-image URL shows the default picture directly instead of going through
            // Glide.
            if (!TextUtils.isEmpty(headImg)){
                Glide.with(mContext)
                        .load(headImg)
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.moren)
                        .error(R.drawable.moren)
                        .transform(new GlideCircleTransform(mContext))
                        .into(imageView);
            }else {
                imageView.setImageResource(R.drawable.moren);
            }
            if (!TextUtils.isEmpty(userName)){
                holder.setText(R.id.tv_name,userName);
            }else {
                // Rows are recycled, so an empty name is written as "" to clear any name a
                // previous row left there.
                holder.setText(R.id.tv_name,"");
            }
            // The unread-letter counter appears only for counts above zero. Concatenation turns
            // the count into text, e.g. 3 becomes "3".
            if (noSeeLetterNum>0){
                holder.setText(R.id.tv_count,""+noSeeLetterNum);
                // recycled rows may have hidden the counter before
                holder.getView(R.id.tv_count).setVisibility(View.VISIBLE);
            }else {
                holder.getView(R.id.tv_count).setVisibility(View.GONE);
            }
        }
    }
}
