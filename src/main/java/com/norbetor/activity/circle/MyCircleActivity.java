/*
 * Shows two grids of circles: the user's own circles, held in a grid inside an inflated header,
 * and other circles, shown in a grid whose adapter carries that header on top. The "Nju_isLogin"
 * preference decides each path: when it reads true (its default), the code shows the local list
 * and sends taps to LoginActivity. When it reads false, it fetches the user's circles of type "1".
 * Each RxJava request runs on the io scheduler, delivers results on the main thread, and is added
 * to one CompositeSubscription that is unsubscribed in onDestroy. Login (request 1) and circle
 * detail (request 52) results trigger a reload of both lists.
 */
package com.norbetor.activity.circle;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.norbetor.R;
import com.norbetor.activity.user.LoginActivity;
import com.norbetor.adapter.circle.OtherCircleAdapter;
import com.norbetor.adapter.mine.MyCircleAdapter;
import com.norbetor.app.BaseApp;
import com.norbetor.bean.BaseBean;
import com.norbetor.bean.circle.OtherCircleBean;
import com.norbetor.bean.user.CircleBean;
import com.norbetor.bean.user.User;
import com.norbetor.netWork.NetWork;
import com.norbetor.util.LogUtils;
import com.norbetor.util.SharedPrefsUtil;
import com.sdsmdg.tastytoast.TastyToast;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MyCircleActivity extends FragmentActivity implements View.OnClickListener {

    private RecyclerView mMyCicleRec;//我的圈子列表
    private RecyclerView mOtherCircleRec;//其他圈子列表
    /**
     * Fallback list handed to the adapter when the preference reads true or the server returns no
     * circles of its own.
     */
    List<CircleBean.DataBean> list = new ArrayList<>();//自定义圈子列表
    private MyCircleAdapter mMyCircleAdapter;
    private TextView mTvMyCricleIs;
    private LinearLayout mCricleBack;
    private LinearLayout mMyCircleHeader;

    private CompositeSubscription mCompositeSubscription;
    private String mUserId;
    /**
     * Edit mode: when true, tapping one of your circles leaves it rather than returning it; the
     * value is baked into each new MyCircleAdapter, so toggling requires rebuilding the adapter.
     */
    private boolean isEdit = false;
    /**
     * Kept so the previous touch listener can be removed before a new one is added on reload,
     * which stops listeners from stacking.
     */
    private OnItemClickListener mOtherItemListener;
    private User mUser;
    private ProgressBar pb;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_circle);
        pb = (ProgressBar) findViewById(R.id.pb);

        // The fetch must only start here; its result arrives later on the main thread, after
        // initHeaderView has created mMyCicleRec.
        boolean aBoolean = SharedPrefsUtil.getValue(this, "Nju_isLogin", true);
        if (!aBoolean) {
            mUser = BaseApp.getInstance().getUser_2();
            mUserId = mUser.getUserId();
            loadData(mUserId, 1 + "");
        }
        loadOtherData();
        // Must run before setAdapter below, because mMyCicleRec only exists once the header layout
        // is inflated.
        initHeaderView();

        boolean aBoolean1 = SharedPrefsUtil.getValue(this, "Nju_isLogin", true);
        if (aBoolean1) {
            setAdapter(list, isEdit);
        }


        initView();
    }

    /*
    * 监听
    * */
    public void setOnClistener() {
        // Rebuilt after every setAdapter call, because each call creates a new adapter without a
        // listener.
        mMyCircleAdapter.setSetOnItemClistener(new MyCircleAdapter.SetOnItemClistener() {
            @Override
            public void onClistener(int i, CircleBean.DataBean dataBean, View v) {
                if (isEdit) {
                    // In edit mode, a tap on a circle whose userId equals the current user's id is
                    // ignored; any other circle is left through deleteCircle.
                    if (!(dataBean.getUserId() + "").equals(mUserId)) {

                        deleteCircle(dataBean);
                    }

                } else {
                    // Outside edit mode, returns the tapped position to the caller as extra "id"
                    // with result code 49 and closes.
                    Intent intent = new Intent();
                    intent.putExtra("id", i);
                    setResult(49, intent);
                    finish();
                }
            }

            @Override
            public void onStartListener(View V) {
                boolean aBoolean = SharedPrefsUtil.getValue(MyCircleActivity.this, "Nju_isLogin",
                        true);
                if (aBoolean) {
                    Intent intent = new Intent(MyCircleActivity.this, LoginActivity.class);
                    startActivityForResult(intent, 1);
                    overridePendingTransition(R.anim.activity_right_in, R.anim.activity_out);
                } else {
                    startActivity(new Intent(MyCircleActivity.this, CreateTypeActivity.class));
                    overridePendingTransition(R.anim.activity_right_in, R.anim.activity_out);

                }
            }
        });


    }

    /**
     * 退出圈子
     */
    public void deleteCircle(CircleBean.DataBean dataBean) {

        // Errors are swallowed; only a response code of "0" counts as success and triggers the
        // refresh in showToast.
        Subscription subscription = NetWork.getApi().exitCircle(BaseApp.getInstance().getUser_2
                ().getUserId(), dataBean.getCircleId() + "").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseBean>() {
                    @Override
                    public void call(BaseBean baseBean) {

                        if (baseBean.getCode().equals("0")) {
                            showToast();
                        }


                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
        addSubscription(subscription);

    }

    private void showToast() {

        // Broadcasts "action.refresh" so other receivers can reload, then refetches this screen's
        // own circle list.
        Intent intent = new Intent("action.refresh");
        sendBroadcast(intent);
        TastyToast.makeText(this, "退圈成功", TastyToast.LENGTH_SHORT, TastyToast.SUCCESS);
        loadData(BaseApp.getInstance().getUser_2().getUserId(), 1 + "");

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1:
                // Login returns result code 1; the user and id are read again because mUserId may
                // still be null if the screen opened before login.
                if (resultCode == 1) {
                    mUser = BaseApp.getInstance().getUser_2();
                    mUserId = mUser.getUserId();
                    loadData(mUserId, 1 + "");
                    loadOtherData();
                }
                break;
            case 52:
                // Circle detail is started with request 52 from the other-circle grid; returning
                // with 52 reloads both grids.
                if (resultCode == 52) {
                    loadData(mUserId, 1 + "");
                    loadOtherData();
                }
                break;
            default:
                break;

        }
    }

    /*
         * 加载数据
         * */
    public void loadData(String usedId, String type) {
        Subscription subscription = NetWork.getApi().getCirle(usedId, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CircleBean>() {
                    @Override
                    public void call(CircleBean circleBean) {
                        // Non-"0" codes leave the current adapter untouched. For example, code "0"
                        // with an empty data list and the preference false falls through to the
                        // local list.
                        if (circleBean.getCode().equals("0")) {
                            List<CircleBean.DataBean> data = circleBean.getData();
                            boolean aBoolean = SharedPrefsUtil.getValue(MyCircleActivity.this, "Nju_isLogin",
                                    true);
                            if (aBoolean) {
                                setAdapter(list, isEdit);
                            } else if (data != null && data.size() > 0) {
                                setAdapter(data, isEdit);


                            } else {
                                setAdapter(list, isEdit);
                            }


                        }


                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtils.d("throwable", throwable + "");
                    }
                });
        addSubscription(subscription);
    }

    /*
    * 设置适配器
    * */
    public void setAdapter(List<CircleBean.DataBean> list, boolean isEdit) {
        // A fresh adapter is created on every call, not updated in place, so the current isEdit
        // value is applied.
        mMyCircleAdapter = new MyCircleAdapter(MyCircleActivity.this, list, isEdit);
        mMyCicleRec.setAdapter(mMyCircleAdapter);
        mMyCircleAdapter.notifyDataSetChanged();
        setOnClistener();
    }

    /*
    * 其他圈子
    * */
    public void loadOtherData() {

        Subscription sub = NetWork.getApi().getOtherCircle().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OtherCircleBean>() {

                    // The progress bar shows from subscription until onCompleted or onError,
                    // whichever ends the stream.
                    @Override
                    public void onStart() {
                        super.onStart();
                        pb.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onCompleted() {
                        pb.setVisibility(View.GONE);

                    }

                    @Override
                    public void onError(Throwable e) {
                        pb.setVisibility(View.GONE);

                    }

                    @Override
                    public void onNext(OtherCircleBean otherCircleBean) {
                        getOtherCircle(otherCircleBean.getData());

                    }
                });
        addSubscription(sub);
    }

    /**
     * 其他圈子
     */
    private void getOtherCircle(final List<OtherCircleBean.DataBean> data) {
        // With null or empty data, no adapter is set, so the header holding your circles is not
        // shown through this grid until a non-empty load.
        if (data != null && data.size() > 0) {
            OtherCircleAdapter otherCircleAdapter = new OtherCircleAdapter(data);
            // Your-circle grid becomes the header of the other-circle adapter, so both scroll as
            // one list.
            otherCircleAdapter.addHeaderView(mMyCircleHeader);
            mOtherCircleRec.setAdapter(otherCircleAdapter);
        }

        if (mOtherItemListener != null) {
            mOtherCircleRec.removeOnItemTouchListener(mOtherItemListener);
        }
        mOtherItemListener = new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

                // The preference is read at tap time, so a login completed after loading takes
                // effect without rebuilding the listener.
                boolean aBoolean = SharedPrefsUtil.getValue(MyCircleActivity.this,
                        "Nju_isLogin", true);
                if (aBoolean) {
                    Intent intent = new Intent(MyCircleActivity
                            .this, LoginActivity.class);
                    startActivityForResult(intent, 1);
                    overridePendingTransition(R.anim.activity_transle_enter,
                            R.anim.activity_transle_out);

                } else {
                    Intent intent = new Intent(MyCircleActivity.this, CircleDetailActivity.class);
                    // Index i comes from BaseQuickAdapter, and the lookup uses the data list
                    // captured by this call.
                    intent.putExtra("circleId", data.get(i).getCircleId() + "");
                    intent.putExtra("userId", data.get(i).getUserId() + "");
                    startActivityForResult(intent, 52);
                    overridePendingTransition(R.anim.activity_transle_enter,
                            R.anim.activity_transle_out);
                }

            }


        };
        mOtherCircleRec.addOnItemTouchListener(mOtherItemListener);
    }

    /*
    * 头布局初始化
    * */
    private void initHeaderView() {

        // Inflated with no parent, because the view is attached later as an adapter header.
        mMyCircleHeader = (LinearLayout) LayoutInflater.from(this).inflate(R.layout
                .my_circle_header, null);
        mTvMyCricleIs = (TextView) mMyCircleHeader.findViewById(R.id.tv_myCricle_finish);
        mCricleBack = (LinearLayout) mMyCircleHeader.findViewById(R.id.im_myCricle_up);
        mMyCicleRec = (RecyclerView) mMyCircleHeader.findViewById(R.id.my_cicle_rec);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        mMyCicleRec.setLayoutManager(manager);
        mTvMyCricleIs.setOnClickListener(this);
        mCricleBack.setOnClickListener(this);
    }

    /*
    * 初始化
    * */
    private void initView() {
        mOtherCircleRec = (RecyclerView) findViewById(R.id.other_circle);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        mOtherCircleRec.setLayoutManager(manager);

    }

    /*
    * 点击事件
    * */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_myCricle_finish:

                // Both branches flip the mode and its label, then rebuild: locally when the
                // preference reads true, or by refetching from the server otherwise.
                if (isEdit) {
                    isEdit = false;
                    mTvMyCricleIs.setText(R.string.app_edit);
                    boolean aBoolean = SharedPrefsUtil.getValue(this,
                            "Nju_isLogin", true);
                    if (aBoolean) {
                        setAdapter(list, isEdit);
                    } else {
                        loadData(mUserId, 1 + "");
                    }
                    if (mMyCircleAdapter != null) {
                        mMyCircleAdapter.notifyDataSetChanged();
                    }

                } else {
                    isEdit = true;
                    mTvMyCricleIs.setText(R.string.finish);
                    boolean aBoolean = SharedPrefsUtil.getValue(this,
                            "Nju_isLogin", true);
                    if (aBoolean) {
                        setAdapter(list, isEdit);
                    } else {
                        loadData(mUserId, 1 + "");
                    }
                    if (mMyCircleAdapter != null) {
                        mMyCircleAdapter.notifyDataSetChanged();
                    }

                }
                break;

            case R.id.im_myCricle_up:
                finish();
                break;

        }
    }

    @Override
    public void finish() {
        super.finish();
        // Applied in finish itself, so the exit animation runs on every close path: back button,
        // result return and header back.
        overridePendingTransition(0, R.anim.activity_out);
    }

    public void onUnsubscribe() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
    }

    public void addSubscription(Subscription subscription) {
        // Created lazily on the first request and shared by every request for the activity's
        // lifetime.
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every pending request so no callback touches views after the screen is gone.
        onUnsubscribe();
        //在页面结束时，取消所有订阅防止内存泄漏
    }


}
