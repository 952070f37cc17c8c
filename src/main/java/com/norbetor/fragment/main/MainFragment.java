/*
 * Shows the home screen: a scrollable tab strip over a ViewPager with one CircleFragment per
 * circle, plus an avatar button, search, a blurred publish menu and a circle switcher.
 * onCreateViewLazy registers a receiver for "action.refresh", binds the views and calls initData.
 * initData either builds pages from the local circle names alone or requests the user's circles
 * from the server and puts the local ones in front. initData runs again when that broadcast
 * arrives or when the login screen returns result 1. Network requests share one
 * CompositeSubscription, which onDestroyViewLazy cancels as it unregisters the receiver.
 */
package com.norbetor.fragment.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.norbetor.R;
import com.norbetor.activity.circle.MyCircleActivity;
import com.norbetor.activity.main.ActivityPublishActivity;
import com.norbetor.activity.main.MainSearchActivity;
import com.norbetor.activity.main.PhotoPublishActivity;
import com.norbetor.activity.main.TopicPublishActivity;
import com.norbetor.activity.user.LoginActivity;
import com.norbetor.activity.user.MyPageActivity;
import com.norbetor.adapter.main.MainCirclePagerAdapter;
import com.norbetor.app.BaseApp;
import com.norbetor.bean.user.CircleBean;
import com.norbetor.bean.user.PersonInfoBean;
import com.norbetor.netWork.NetWork;
import com.norbetor.util.SharedPrefsUtil;
import com.norbetor.widget.GlideCircleTransform;
import com.shizhefei.fragment.LazyFragment;
import com.telrofen.cmnObject.ui.taglayout.TagCloudLayout;

import eightbitlab.com.blurview.BlurView;
import eightbitlab.com.blurview.RenderScriptBlur;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 首页
 */

public class MainFragment extends LazyFragment implements View.OnClickListener {
    /**
     * Created and registered in onCreateViewLazy and unregistered in onDestroyViewLazy. The two
     * calls must stay paired, because the system throws when asked to unregister a receiver that
     * is not registered.
     */
    private RefreshVpBroadcastReceiver mRefreshVpBroadcastReceiver;


    //圈子
    private LinearLayout mRlMainAvatar;
    private TabLayout mTabLayout;
    private ViewPager mVpMain;
    private ImageView mImSearch;
    private ImageView mImPublish;
    private ImageView mImAvatar;
    private TextView mTvNotice;
    private TextView mTvPublicTypePhoto;
    private TextView mTvPublicTypeActivity;
    private TextView ivEmpty;
    private TextView mTvPublicTpyeTopic;
    //模糊重
    private BlurView mBlurView;
    /**
     * Publish menu overlay: the publish button shows it, and choosing a type, the retract area or
     * the empty view hides it.
     */
    private LinearLayout mLlblurview;
    private LinearLayout mRetractLL;
    //切换
    private LinearLayout mImCricleManager;
    //我的圈子模糊
    private BlurView mBlurViewMyCricle;
    private TextView mTvMyCricleTitle;
    private TextView mTvMyCricleFinish;
    private ImageView mImMyCricleUp;
    private TagCloudLayout mTagMyCricle;
    private TagCloudLayout mTagOtherCricle;
    private TextView mTvMyCricleAdd;
    //默认经纬度你 显示周边4条圈子
    public static final int LOCATIONSIZE = 4;
    //vp
    private MainCirclePagerAdapter mAdapter;
    /**
     * Reused across reloads: initViewpager clears it before adding fresh pages, and the new
     * adapter receives this same list.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Collects every request started through addSubscription so they can all be cancelled at once;
     * it stays null until the first request.
     */
    private CompositeSubscription mCompositeSubscription;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_main);
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("action.refresh");
        mRefreshVpBroadcastReceiver=new RefreshVpBroadcastReceiver();
        // While the view exists, the receiver reruns initData whenever "action.refresh" is
        // broadcast.
        getContext().registerReceiver(mRefreshVpBroadcastReceiver,intentFilter);

        // initView must run before initData, because initData writes to mTvNotice, mImAvatar and
        // the pager, which initView looks up.
        initView();
        initData();

    }

    @Override
    protected void onDestroyViewLazy() {
        // Unregistering and cancelling requests here keeps broadcasts and late network responses
        // from reaching views that are being torn down.
        getContext().unregisterReceiver(mRefreshVpBroadcastReceiver);
        onUnsubscribe();
        super.onDestroyViewLazy();
    }

    /**
     * If the stored "Nju_isLogin" flag is true (also the default when nothing is stored), the
     * notice shows and pages come only from the local circle names, with the default avatar.
     * Otherwise it requests the circles of type "1" for the user id held by BaseApp and loads that
     * user's avatar. Every call rebuilds the pager.
     */
    private void initData() {
        boolean isLogin = SharedPrefsUtil.getValue(getContext(), "Nju_isLogin", true);
        if (isLogin) {
            mTvNotice.setVisibility(View.VISIBLE);
            List<CircleBean.DataBean> datas = loadMyLocationCircle();
            //特定数据的viewpager
            initViewpager(datas);
            mImAvatar.setImageResource(R.drawable.moren);
        } else {
            mTvNotice.setVisibility(View.INVISIBLE);
            String myUserId = BaseApp.getInstance().getUser_2().getUserId();
            loadData(myUserId, "1");
            getUserInfo();
        }

    }

    /**
     * Only a response with code "0" changes the pager. Other codes and errors leave the current
     * pages as they are; an error before any pager exists shows the local circles.
     */
    public void loadData(String usedId, String type) {
        // The request runs on the io scheduler and both callbacks are delivered on the main
        // thread, so they may update views directly.
        Subscription subscription = NetWork.getApi().getCirle(usedId, type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<CircleBean>() {
            @Override
            public void call(CircleBean circleBean) {
                if (circleBean.getCode().equals("0")) {//返回数据成功
                    List<CircleBean.DataBean> datas = circleBean.getData();
                    if (datas != null && datas.size() > 0) {
                        //vp数据源
                        List<CircleBean.DataBean> myLocationCricle = loadMyLocationCircle();
                        // Local circles go first. With four local names and three server circles,
                        // pages 0-3 are local and pages 4-6 are the server ones;
                        // onActivityResult's LOCATIONSIZE offset relies on this layout.
                        datas.addAll(0, myLocationCricle);
                        //当前城市的圈子数据列表
                        initViewpager(datas);
                    } else {
                        // A successful but empty server list still yields the local pages, so a
                        // code "0" response always leaves the pager with pages.
                        List<CircleBean.DataBean> myLocationCricle = loadMyLocationCircle();
                        //初始化vp
                        initViewpager(myLocationCricle);
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (mVpMain.getAdapter() == null) {
                    initViewpager(loadMyLocationCircle());
                }
            }
        });

        // Tracked so onDestroyViewLazy can cancel it.
        addSubscription(subscription);

    }

    /**
     * Looks up every view and makes this fragment the click listener for the avatar, search,
     * publish, the three publish types, the retract and empty areas, the circle switcher and the
     * up arrow. It then prepares both blur views.
     */
    public void initView() {
        mTvNotice = (TextView) findViewById(R.id.tv_notice);
        mImAvatar = (ImageView) findViewById(R.id.im_main_avatar);
        mImSearch = (ImageView) findViewById(R.id.im_main_search);
        mImPublish = (ImageView) findViewById(R.id.im_main_publish);
        mTvPublicTypePhoto = (TextView) findViewById(R.id.tv_main_publishtype_photo);
        mTvPublicTypeActivity = (TextView) findViewById(R.id.tv_main_publishtype_activity);
        mTvPublicTpyeTopic = (TextView) findViewById(R.id.tv_main_publishtype_topic);
        mRetractLL = (LinearLayout) findViewById(R.id.fm_ll_retract);
        mBlurView = (BlurView) findViewById(R.id.blurView);
        mRlMainAvatar = (LinearLayout) findViewById(R.id.rl_main_avatar);
        //圈子viewpager
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        mVpMain = (ViewPager) findViewById(R.id.vp_main);
        //我的圈子
        mImCricleManager = (LinearLayout) findViewById(R.id.im_cricle_manager_swich);
        //模糊
        mBlurViewMyCricle = (BlurView) findViewById(R.id.blurView_myCricle);
        mTvMyCricleTitle = (TextView) findViewById(R.id.tv_myCricle_title);
        mTvMyCricleFinish = (TextView) findViewById(R.id.tv_myCricle_finish);
        mImMyCricleUp = (ImageView) findViewById(R.id.im_myCricle_up);
        //我的圈子
        mTagMyCricle = (TagCloudLayout) findViewById(R.id.tag_myCricle);
        //其他圈子
        mTagOtherCricle = (TagCloudLayout) findViewById(R.id.tag_otherCricle);

        mLlblurview = (LinearLayout) findViewById(R.id.ll_blurView);
        ivEmpty = (TextView) findViewById(R.id.iv_empty);
        ivEmpty.setOnClickListener(this);

        mRlMainAvatar.setOnClickListener(this);
        mImPublish.setOnClickListener(this);
        mImSearch.setOnClickListener(this);
        mTvPublicTypePhoto.setOnClickListener(this);
        mTvPublicTypeActivity.setOnClickListener(this);
        mTvPublicTpyeTopic.setOnClickListener(this);
        mRetractLL.setOnClickListener(this);
        mImCricleManager.setOnClickListener(this);
        mImMyCricleUp.setOnClickListener(this);
        findViewById(R.id.rl_main_avatar).setOnClickListener(this);
        initBlurView(mBlurView);
        initBlurView(mBlurViewMyCricle);
    }

    /**
     * Both blur views sample the activity's content root, receive the window's background
     * drawable, and blur with RenderScript at a radius of 0.5.
     */
    private void initBlurView(BlurView blurView) {
        final float radius = 0.5f;
        final View decorView = getActivity().getWindow().getDecorView();
        final View rootView = decorView.findViewById(android.R.id.content);
        final Drawable windowBackground = decorView.getBackground();

        blurView.setupWith(rootView)
                .windowBackground(windowBackground)
                .blurAlgorithm(new RenderScriptBlur(getActivity(), true))
                .blurRadius(radius);
    }

    /**
     * Rebuilds the pager from scratch. It creates one CircleFragment per circle in list order,
     * with the type id and circle id as string arguments. It then installs a new adapter over
     * mFragments, with the same list as tab data.
     */
    private void initViewpager(List<CircleBean.DataBean> datas) {
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Clearing first keeps pages from an earlier load out of the list the new adapter
        // receives.
        mFragments.clear();
        for (int i = 0; i < datas.size(); i++) {
            CircleBean.DataBean b = datas.get(i);
            CircleFragment fragment = new CircleFragment();
            Bundle arg = new Bundle();
            // Appending "" stores each id as its string form in the arguments.
            arg.putString("type", b.getCircleTypeId() + "");
            arg.putString("circleId", b.getCircleId() + "");
            fragment.setArguments(arg);
            mFragments.add(fragment);
        }
        mAdapter = new MainCirclePagerAdapter(getChildFragmentManager(), mFragments);
        mAdapter.setListData(datas);
        mVpMain.setAdapter(mAdapter);
        // The offscreen limit equals the number of circles, so every page stays alive and
        // switching tabs does not recreate them. With no circles the limit is 0, which ViewPager
        // raises to its minimum of 1.
        mVpMain.setOffscreenPageLimit(mFragments.size());
        // Tabs are generated from the adapter, so this must follow setAdapter.
        mTabLayout.setupWithViewPager(mVpMain);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Each case matches a view id registered in initView; an id with no case reaches default
        // and does nothing.
        switch (v.getId()) {
            //个人头像
            case R.id.rl_main_avatar:
                // A true flag (the default when unset) opens the login screen with request code 1;
                // onActivityResult reloads the page when that screen returns result 1. Otherwise
                // the user's own page opens.
                boolean b = SharedPrefsUtil.getValue(getContext(), "Nju_isLogin", true);
                if (b) {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivityForResult(intent, 1);
                    getActivity().overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                } else {
                    Intent intent = new Intent(getContext(), MyPageActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                }
                break;
            //搜索
            case R.id.im_main_search:
                startActivity(new Intent(getContext(), MainSearchActivity.class));
                getActivity().overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                break;
            //发布
            case R.id.im_main_publish:
                // Only reveals the publish overlay; each publish type below hides it again before
                // navigating.
                mLlblurview.setVisibility(View.VISIBLE);
                break;
            //我的圈子切换
            case R.id.im_cricle_manager_swich:
                // Request code 49 pairs with the case in onActivityResult that jumps to the chosen
                // circle.
                startActivityForResult(new Intent(getContext(), MyCircleActivity.class), 49);
                getActivity().overridePendingTransition(R.anim.activity_in, 0);
                break;
            //发布动态
            case R.id.tv_main_publishtype_photo:
                mLlblurview.setVisibility(View.GONE);

                // Same flag check as the avatar: a true flag sends the user to login with request
                // code 1 instead of to the publish screen.
                boolean isLogin = SharedPrefsUtil.getValue(getContext(), "Nju_isLogin", true);
                if (isLogin) {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivityForResult(intent, 1);
                    getActivity().overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                } else {
                    startActivity(new Intent(getContext(), PhotoPublishActivity.class));
                    getActivity().overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                }
                break;

            //发布活动
            case R.id.tv_main_publishtype_activity:
                mLlblurview.setVisibility(View.GONE);

                // Same login check as the photo option, leading to the activity publish screen
                // when the flag is false.
                boolean isLogin1 = SharedPrefsUtil.getValue(getContext(), "Nju_isLogin", true);
                if (isLogin1) {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivityForResult(intent, 1);
                    getActivity().overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                } else {
                    startActivity(new Intent(getContext(), ActivityPublishActivity.class));
                    getActivity().overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                }
                break;
            //发布话题
            case R.id.tv_main_publishtype_topic:
                mLlblurview.setVisibility(View.GONE);

                boolean isLogin2 = SharedPrefsUtil.getValue(getContext(), "Nju_isLogin", true);
                // Same login check again, leading to the topic publish screen when the flag is
                // false.
                if (isLogin2) {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivityForResult(intent, 1);
                    getActivity().overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                } else {
                    startActivity(new Intent(getContext(), TopicPublishActivity.class));
                    getActivity().overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                }

                break;
            //发布收缩
            case R.id.fm_ll_retract:
                mLlblurview.setVisibility(View.GONE);
                break;
            // The empty view closes the overlay the same way the retract area does.
            case R.id.iv_empty:
                mLlblurview.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // After a login that returns result 1, initData runs again and takes whichever
                // branch the stored flag now selects.
                if (resultCode == 1) {
                    initData();
                }
                break;
            case 49:
                if (resultCode == 49) {
                    //当前位置
                    int currentItem = mVpMain.getCurrentItem();
                    // "id" indexes the server circles. Adding LOCATIONSIZE skips the local pages,
                    // so id 2 selects page 6. Without "id", the current page stays selected.
                    int id = data.getIntExtra("id", currentItem - LOCATIONSIZE);
                    mVpMain.setCurrentItem(id + LOCATIONSIZE, false);
                }
                break;
        }
    }

    /**
     * Fetches the profile of the user stored in BaseApp, passing that id for both parameters. It
     * loads the head image into the avatar as a centre-cropped circle, showing the default image
     * while loading. A failed request leaves the avatar unchanged.
     */
    public void getUserInfo() {
        Subscription subscription = NetWork.getApi().getUserInfo(BaseApp.getInstance().getUser_2().getUserId(), BaseApp.getInstance().getUser_2().getUserId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<PersonInfoBean>() {
            @Override
            public void call(PersonInfoBean personInfoBean) {
                String headImg = personInfoBean.getData().getHeadImg();
                // DiskCacheStrategy.ALL caches both the downloaded image and the transformed
                // result, so later loads can reuse the circular bitmap.
                Glide.with(getContext())
                        .load(headImg)
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .placeholder(R.drawable.moren)
                        .transform(new GlideCircleTransform(getContext()))
                        .into(mImAvatar);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
        addSubscription(subscription);
    }

    /**
     * 默认本地经纬度圈子数据
     */
    public List<CircleBean.DataBean> loadMyLocationCircle() {
        // Builds one circle per name in the my_location_cricle array, numbering type ids from 1 by
        // position and setting the user count to 0; for example, three names give ids 1, 2 and 3.
        // No circle id is set. Each call returns a new list, so callers can add to it freely.
        List<CircleBean.DataBean> locationList = new ArrayList<>();
        String[] myLocationCricle = getContext().getResources().getStringArray(R.array.my_location_cricle);
        for (int i = 0; i < myLocationCricle.length; i++) {
            CircleBean.DataBean item = new CircleBean.DataBean();
            item.setCircleTypeId(i + 1);
            item.setCircleName(myLocationCricle[i]);
            item.setCirUserCount(0);
            locationList.add(item);
        }
        return locationList;
    }

    /**
     * Reruns initData for "action.refresh", the only action in the filter it is registered with,
     * which rebuilds the pager from the current login flag.
     */
    public class RefreshVpBroadcastReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            String action=intent.getAction();
            if(action.equals("action.refresh")){
                initData();
            }
        }
    }
    /**
     * Cancels every tracked request so no callback runs against destroyed views. The composite
     * stays unsubscribed until addSubscription replaces it.
     */
    public void onUnsubscribe(){
        if(mCompositeSubscription!=null)
            mCompositeSubscription.unsubscribe();
    }
    public void addSubscription(Subscription s) {
        // An unsubscribed CompositeSubscription cancels anything added to it at once, so a new one
        // is created after onUnsubscribe instead of reusing the old one.
        if (this.mCompositeSubscription == null || this.mCompositeSubscription.isUnsubscribed()) {
            this.mCompositeSubscription = new CompositeSubscription();
        }
        this.mCompositeSubscription.add(s);
    }
}
