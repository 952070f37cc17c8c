/*
 * Shows a paged, pull-to-refresh feed of posts whose request parameters come from the "type" and
 * "circleId" arguments, a stored login flag and a city reported by the location client.
 * onCreateViewLazy starts location, binds the views and runs initFirstView, which calls loadData
 * for page 1; loadData passes a "0"-coded response to getData, which builds a fresh
 * PageDataAdapter. Scrolling to the end goes through onLoadMoreRequested to LoadMore, which
 * appends to that adapter, while onRefresh and shield reload page 1. Tapping a card stores its row
 * position in the adapter and opens a detail screen for a result, and onActivityResult writes the
 * returned counts back into that row. Every request's Subscription joins one
 * CompositeSubscription, which is unsubscribed, and the location client stopped, when the view is
 * destroyed.
 */
package com.norbetor.fragment.main;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIItemListener;
import com.norbetor.R;
import com.norbetor.activity.main.PublishActivity;
import com.norbetor.activity.main.PublishPictureActivity;
import com.norbetor.activity.main.PublishTopicActivity;
import com.norbetor.activity.main.ReportActivity;
import com.norbetor.activity.user.LoginActivity;
import com.norbetor.activity.user.MyPageActivity;
import com.norbetor.activity.user.OtherPageActivity;
import com.norbetor.adapter.main.CircleAdapter;
import com.norbetor.app.BaseApp;
import com.norbetor.bean.BaseBean;
import com.norbetor.bean.main.FirstPageBean;
import com.norbetor.bean.main.MessageDetailBean;
import com.norbetor.netWork.NetWork;
import com.norbetor.util.LogUtils;
import com.norbetor.util.SharedPrefsUtil;
import com.norbetor.util.TimeUtils;
import com.norbetor.widget.GlideCircleTransform;
import com.norbetor.widget.MagicTextView;
import com.shizhefei.fragment.LazyFragment;
import com.telrofen.cmnObject.util.ToastOpt;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 *  首页(圈子)
 */
public class CircleFragment extends LazyFragment implements SwipeRefreshLayout.OnRefreshListener,BGANinePhotoLayout.Delegate, EasyPermissions.PermissionCallbacks, BaseQuickAdapter.RequestLoadMoreListener,View.OnClickListener{
    /**
     * loadData's subscriber drives the spinner: it turns it on when the request starts and off on
     * completion or error.
     */
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mVerticalRecycleView;
    private CircleAdapter mAdapter =null;
    /**
     * getData replaces this with a new instance on each successful load that has results. LoadMore
     * appends to it and onActivityResult edits its rows, so both need getData to have run first.
     */
    private PageDataAdapter mPageDataAdapter;
    private static final int REQUEST_CODE_PERMISSION_PHOTO_PREVIEW = 1;
    /**
     * Holds the nine-photo layout from the latest tap, so photoPreviewWrapper can still find it
     * when it runs again after the permission is granted.
     */
    private BGANinePhotoLayout mCurrentClickNpl;
    private CompositeSubscription mCompositeSubscription;
    /**
     * The current page number, starting at 1. onRefresh and shield reset it to 1,
     * onLoadMoreRequested increments it before LoadMore, and LoadMore's error handler steps it
     * back.
     */
    private int page=1;
    /**
     * The page size sent with every feed request, both first loads and appended pages.
     */
    private int rows=15;
    /**
     * Read from the "type" argument. In initFirstView, "2" and "4" choose special logged-out load
     * paths, and "4" together with circle "0" adds the city header in getData.
     */
    private String mTypeId;
    /**
     * Set only when the login flag reads false; otherwise it stays null and is sent as null with
     * every request.
     */
    private String mUserId;
    /**
     * Read from the "circleId" argument. "0" selects the paths without a circle filter; any other
     * value is sent as the circle to filter by.
     */
    private String mCricleId;
    private LinearLayoutManager linearLayoutManager;
    /**
     * The city header is inflated without a parent in initView and reused across every adapter
     * getData creates, which is why getData detaches it before adding it again.
     */
    private LinearLayout llHeader;
    private TextView tv_city;
    //位置全球图片
    private ImageView world;
    /**
     * circle_ll holds the feed list and circle_ll2 holds the login prompt; initFirstView makes
     * exactly one of them visible.
     */
    private LinearLayout circle_ll;
    private LinearLayout circle_ll2;
    /**
     * Shown in place of the list when a load returns a null or empty result list.
     */
    private TextView tvData;
    /**
     * The area sent with requests. It starts at a fixed default, and MyLocationListener overwrites
     * it only for GPS or network results.
     */
    private String mCity = "南京";
    /**
     * The end-of-list footer that LoadMore adds when a page comes back empty.
     */
    private View notLoadingView;
    //声明LocationClient类
    public LocationClient mLocationClient = null;
    /**
     * The same instance is registered in initBaiDuLocation and unregistered in onDestroyViewLazy,
     * so it has to stay in this field.
     */
    public BDLocationListener myListener = new MyLocationListener();
    private TextView tvComment;

    /**
     * Order matters here. The user id and arguments are read first, the layout is set, location
     * starts, and the views are bound before initFirstView sends the first request.
     */
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // The login flag defaults to true when unset, and true is treated as logged out. Only a
        // false value loads the user id from the app's stored user.
        if (!SharedPrefsUtil.getValue(getContext(),"Nju_isLogin",true)){
            mUserId = BaseApp.getInstance().getUser_2().getUserId();
        }
        // Arguments are optional. A missing key leaves mTypeId or mCricleId null.
        Bundle bundle = getArguments();
        if (bundle!=null){
            if (bundle.containsKey("type")){
                mTypeId =  bundle.getString("type");
            }
            if (bundle.containsKey("circleId")){
                mCricleId =  bundle.getString("circleId");
            }
        }
        // The content view must be set before initView, because its findViewById calls look up
        // views in this layout.
        setContentView(R.layout.fragment_cricle);
        // Location starts before the first request, but fixes arrive through a callback. The
        // request sent by initFirstView just after may therefore still carry the default city.
        initBaiDuLocation();//百度定位初始化
        initView();//初始化布局
        // initFirstView needs the views from initView, and loadData's onStart turns on the spinner
        // found there.
        initFirstView();//初始化网络数据
        DialogUIUtils.init(this.getContext());
    }

    //百度地图的一些初始化
    private void initBaiDuLocationSetting() {
        // Options are built here and only take effect once set on the client, which happens before
        // initBaiDuLocation calls start().
        LocationClientOption option = new LocationClientOption();
        //设置定位模式为高精度
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //返回百度经纬度坐标
        option.setCoorType("bd09ll");
        // A 1000 ms scan span asks the client for repeated location results at that interval
        // rather than a single one, so mCity can change while the screen is open.
        int span = 1000;
        option.setScanSpan(span);
        // Address data is requested because MyLocationListener reads the city name from each
        // result.
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        mLocationClient.setLocOption(option);
    }

    //    百度地图初始化
    private void initBaiDuLocation() {
        // The listener is registered and the options are set before start(), so the first result
        // already uses these settings and reaches myListener.
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener(myListener);//注册监听函数
        initBaiDuLocationSetting();
        mLocationClient.start();
    }

    /**
     * Chooses which panel to show and the parameters of the first page-1 request, from the login
     * flag, mTypeId and mCricleId. It runs again from onActivityResult for request code 48.
     */
    private void initFirstView() {
        // Logged-out path: only types "2" and "4" load a feed, without a user id; any other type
        // shows the login prompt instead of the list.
        if (SharedPrefsUtil.getValue(getContext(),"Nju_isLogin",true)){
            if ("2".equals(mTypeId)){
                circle_ll.setVisibility(View.VISIBLE);
                circle_ll2.setVisibility(View.GONE);
                // Type "2" sends no circle or area filter.
                loadData(1,rows,mTypeId,null,null,null);
            }else if ("4".equals(mTypeId)){
                // Type "4" writes the current city into the header and filters by circle and city.
                tv_city.setText(mCity);
                circle_ll.setVisibility(View.VISIBLE);
                circle_ll2.setVisibility(View.GONE);
                loadData(1,rows,mTypeId,null,mCricleId,mCity);
            }else {
                circle_ll2.setVisibility(View.VISIBLE);
                circle_ll.setVisibility(View.GONE);
                // The login button is the only view that routes to this fragment's onClick, which
                // opens LoginActivity.
                findViewById(R.id.login).setOnClickListener(this);
            }
        }else {
            // Logged-in path: the list is always shown and the user id is always sent.
            circle_ll.setVisibility(View.VISIBLE);
            circle_ll2.setVisibility(View.GONE);

            // Circle "0" with type "4" sends both the circle and the city, matching the city
            // header that getData adds for the same pair.
            if ("4".equals(mTypeId)&&mCricleId.equals("0")){
                tv_city.setText(mCity);
                loadData(1,rows,mTypeId,mUserId,mCricleId,mCity);

            }else if (mCricleId.equals("0")){
                // Circle "0" with any other type sends neither a circle nor an area.
                loadData(1,rows,mTypeId,mUserId,null,null);
            }else {
                // Any other circle is sent with its id and the city, whatever the type.
                loadData(1,rows,mTypeId,mUserId,mCricleId,mCity);

            }

        }


    }

    //    获得首页的圈子信息
    private void loadData(int page,int rows,String typeId,String userId,String mCricleId,String area) {
        // Builds the request from the arguments as given; nothing is sent until subscribe below.
        // The work runs on the io scheduler and the callbacks on the main thread, because getData
        // and the spinner touch views.
        Observable<FirstPageBean> firstPageData = NetWork.getApi().getFirstPageData(page, rows, typeId, userId, mCricleId, area);
        Subscription subscription = firstPageData.debounce(1000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FirstPageBean>() {
                    // onStart runs on the subscribing thread before the request goes out. Every
                    // caller shown subscribes on the main thread, so the spinner can be set
                    // directly.
                    @Override
                    public void onStart() {
                        mSwipeRefreshLayout.setRefreshing(true);
                    }

                    @Override
                    public void onCompleted() {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    // An error only stops the spinner; the list keeps whatever it was showing.
                    @Override
                    public void onError(Throwable e) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    // Only code "0" counts as success. Any other code leaves the current list
                    // untouched, and onCompleted still turns the spinner off.
                    @Override
                    public void onNext(FirstPageBean FirstPageBean_result) {
                        if (FirstPageBean_result.getCode().equals("0")){
                            getData(FirstPageBean_result);
                        }
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Shows one loaded page. An empty result swaps the list for the no-data text; otherwise the
     * whole adapter is rebuilt around these results.
     */
    private void getData(FirstPageBean firstPageBean) {
        // A null or empty result list hides the RecyclerView. A non-empty one replaces the
        // adapter, so rows appended earlier by LoadMore are dropped.
        if (firstPageBean.getData().getResults() != null&&firstPageBean.getData().getResults().size()>0) {
            tvData.setVisibility(View.GONE);
            mVerticalRecycleView.setVisibility(View.VISIBLE);
            // Each load gets a new adapter, so any footer added by LoadMore and the stored click
            // position start over.
            mPageDataAdapter = new PageDataAdapter(firstPageBean.getData().getResults());
            linearLayoutManager = new LinearLayoutManager(getContext());
            mVerticalRecycleView.setLayoutManager(linearLayoutManager);
            // The header belongs only with circle "0" and type "4", the same test dataIndex uses
            // to shift positions by one.
            if (mCricleId.equals("0")&&mTypeId.equals("4")){
                // A view can have only one parent, and llHeader may still sit in the previous
                // adapter's header container. Adding it again without removing it first would
                // throw.
                if (llHeader.getParent() != null) {
                    ((ViewGroup) llHeader.getParent()).removeView(llHeader);
                }
                mPageDataAdapter.addHeaderView(llHeader);
            }else {
                // Other feeds clear the header, so positions line up with dataIndex returning the
                // layout position unchanged.
                mPageDataAdapter.removeAllHeaderView();
            }
            mVerticalRecycleView.setAdapter(mPageDataAdapter);
            mPageDataAdapter.notifyDataSetChanged();
            // Registering this fragment here links scroll-to-end on this adapter to
            // onLoadMoreRequested.
            mPageDataAdapter.setOnLoadMoreListener(this);
        } else {
            mVerticalRecycleView.setVisibility(View.GONE);
            tvData.setVisibility(View.VISIBLE);
        }
    }

    // 百度定位的接口，获得城市地名
    public class MyLocationListener implements BDLocationListener {
        /**
         * Called for every result from the location client. Only GPS and network results overwrite
         * mCity; offline results and failures leave the previous city. The new value is used by
         * the next request that reads mCity, not by the list already shown.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            //获取定位类型、定位错误返回码
            int errorCode = location.getLocType();
            LogUtils.d("location",""+errorCode);
            if (location.getLocType() == BDLocation.TypeGpsLocation){
                //当前为GPS定位结果，获取城市地名
                mCity = location.getCity();
            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation){
                //当前为网络定位结果，获取城市地名
                mCity = location.getCity();
            } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
                //当前为离线定位结果
            } else if (location.getLocType() == BDLocation.TypeServerError) {
                //服务端网络定位失败
            } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                //网络不通导致定位失败
            } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                //无法获取有效定位依据导致定位失败
            }
        }
    }

    /**
     * Binds views from the content layout and from a separately inflated city header. It must run
     * after setContentView and before any load.
     */
    public void initView() {
        // Inflated with no parent so getData can attach it as an adapter header. tv_city is
        // therefore found in the header, not in the content layout.
        llHeader = (LinearLayout) View.inflate(getApplicationContext(), R.layout.recyclerview_header_city, null);
        world = (ImageView) findViewById(R.id.world);
        tv_city = (TextView) llHeader.findViewById(R.id.tv_city);
        circle_ll = (LinearLayout) findViewById(R.id.circle_ll);
        circle_ll2 = (LinearLayout) findViewById(R.id.circle_ll2);
        tvData = (TextView) findViewById(R.id.tv_nodata);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        mVerticalRecycleView = (RecyclerView) findViewById(R.id.vrv_cricle);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_9ec6c0);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.measure(0, 0);
        // The spinner starts visible; loadData's callbacks switch it off.
        mSwipeRefreshLayout.setRefreshing(true);

    }

    //刷新监听
    @Override
    public void onRefresh() {
        // A 500 ms timer delays the reload. Its callback is observed on the main thread, so
        // loadData and the spinner calls run there.
        Subscription subscription = Observable.timer(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        //刷新的时候需改成第一页
                        page = 1;
                        // Same parameter rules as onLoadMoreRequested. Circle "0" with type "4"
                        // sends circle and city, circle "0" otherwise sends neither, and any other
                        // circle is sent with type "1", the circle and the city.
                        if ("0".equals(mCricleId)){
                            if ("4".equals(mTypeId)){

                                loadData(1,rows, mTypeId,mUserId, mCricleId,mCity);
                            }else {
                                loadData(1,rows, mTypeId,mUserId,null,null);
                            }
                        }else{loadData(1,rows,"1",mUserId, mCricleId,mCity);

                        }
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
        addSubscription(subscription);

    }

    //    详情页点击了图片
    @Override
    public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
        // The tapped layout is stored before the permission-gated preview, which reads this field
        // rather than the callback's parameters.
        mCurrentClickNpl = ninePhotoLayout;
        photoPreviewWrapper();
    }

    /**
     * Returning false leaves the long press unconsumed, so nothing happens for it here.
     */
    @Override
    public boolean onLongClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
        return false;
    }

    /**
     * Through the annotation, EasyPermissions calls this method again once the storage permission
     * for this request code is granted, using the forwarding in onRequestPermissionsResult.
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_PHOTO_PREVIEW)
    private void photoPreviewWrapper() {
        if (mCurrentClickNpl == null) {
            return;
        }
        // The preview screen receives this folder on external storage as the place to save images.
        File downloadDir = new File(Environment.getExternalStorageDirectory(), "Nju");
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(getContext(), perms)) {
            // One photo opens a single-image preview. More than one opens the whole list at the
            // tapped index. An empty layout opens nothing.
            if (mCurrentClickNpl.getItemCount() == 1) {
                // 预览单张图片
                startActivity(BGAPhotoPreviewActivity.newIntent(getContext(), downloadDir,
                        mCurrentClickNpl.getCurrentClickItem()));
            } else if (mCurrentClickNpl.getItemCount() > 1) {
                // 预览多张图片
                startActivity(BGAPhotoPreviewActivity.newIntent(getContext(), downloadDir, mCurrentClickNpl.getData(),
                        mCurrentClickNpl.getCurrentClickItemPosition()));
            }
        } else {
            // EasyPermissions takes only androidx Fragments: the support Fragment asks itself, so
            // the answer comes back to onRequestPermissionsResult here.
            requestPermissions(perms, REQUEST_CODE_PERMISSION_PHOTO_PREVIEW);
        }
    }

    /**
     * Forwards the result to EasyPermissions, which calls onPermissionsGranted or
     * onPermissionsDenied and, on a full grant, runs the method annotated with this request code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Left empty because a grant is handled by photoPreviewWrapper running again.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    /**
     * Only a denial for the photo preview request shows a toast; other request codes are ignored.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == REQUEST_CODE_PERMISSION_PHOTO_PREVIEW) {
            ToastOpt.createToast(getContext(), "您拒绝了「图片预览」所需要的相关权限!");
        }
    }


    //    上拉加载数据
    @Override
    public void onLoadMoreRequested() {
        // page is advanced before the request. LoadMore's error handler moves it back, so if page
        // 3 fails, page returns to 2 and the next scroll asks for 3 again.
        page++;
        // Parameters follow the same rules as onRefresh, so appended pages match the filter of the
        // page-1 load that refresh sends.
        if ("0".equals(mCricleId)){
            if ("4".equals(mTypeId)){

                LoadMore(page,rows, mTypeId,mUserId, mCricleId,mCity);
            }else {
                LoadMore(page,rows, mTypeId,mUserId,null,null);
            }
        }else{
            LoadMore(page,rows,"1",mUserId, mCricleId,mCity);

        }
    }

    /**
     * Appends the next page to the current adapter. Unlike loadData, it neither touches the
     * refresh spinner nor rebuilds the adapter; a non-"0" code changes nothing, and an error only
     * steps page back.
     */
    public void LoadMore(int page,int rows,String typeId,String userId,String cicleId,String area){
        // The page parameter hides the field of the same name; only the error handler changes the
        // field, through CircleFragment.this.
        Subscription subscription = NetWork.getApi().getFirstPageData(page, rows, typeId, userId, cicleId, area).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<FirstPageBean>() {
                    @Override
                    public void call(FirstPageBean FirstPageBean_result) {
                        if (FirstPageBean_result.getCode().equals("0")){
                            // A non-empty page is appended after the existing rows. An empty page
                            // adds the end-of-list footer instead of data.
                            if (FirstPageBean_result.getData().getResults().size()>0){
                                mPageDataAdapter.addData(FirstPageBean_result.getData().getResults());
                            }else {
                               // 没有更多数据时添加底部view
                                notLoadingView = getActivity().getLayoutInflater().inflate(R.layout.not_loading, (ViewGroup) mVerticalRecycleView.getParent(), false);
                                mPageDataAdapter.addFooterView(notLoadingView);
                            }
                    }
                }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                CircleFragment.this.page--;
            }
        });
        addSubscription(subscription);
    }

    // The city header takes layout position 0 when getData added it.
    private int dataIndex(int layoutPosition) {
        // Example: with the header, the card at layout position 3 is item index 2; without it,
        // position 3 stays index 3.
        return mCricleId.equals("0")&&mTypeId.equals("4") ? layoutPosition - 1 : layoutPosition;
    }

    /**
     * Each request code pairs with one launch: 1 for LoginActivity, and 40, 41 and 48 for the
     * topic, picture and activity detail screens. The row updates run only when the result code
     * equals the request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == 1) {
                    // A successful login is announced with an "action.refresh" broadcast rather
                    // than a reload here.
                    Intent intent=new Intent("action.refresh");
                    getContext().sendBroadcast(intent);
                }
                break;
            case 40:
                if (resultCode==40){

                    //点赞数
                int likeCounts = data.getExtras().getInt("likeCounts");
                int comments = data.getExtras().getInt("comments");
                String isNotLike = data.getExtras().getString("isNotLike");
                String isNotAtten=data.getExtras().getString("isNotAtten");

                // position is the layout position stored when the card was tapped. dataIndex
                // removes the header offset for getItem, while notifyItemChanged takes the layout
                // position unchanged. Example: a returned likeCounts of 7 sets the row to 7 and
                // rebinds it.
                FirstPageBean.DataBean.ResultsBean item1 = mPageDataAdapter.getItem(dataIndex(mPageDataAdapter.position));
                item1.setLikeCount(likeCounts);
                item1.setIsNotLike(isNotLike);
                item1.setCommentCount(comments);
                item1.setIsNotAtten(isNotAtten);
                mPageDataAdapter.notifyItemChanged(mPageDataAdapter.position);
                }
                break;

            case 41:
                if (resultCode==41){
                    // Same write-back as case 40, for picture posts opened with request code 41.
                    int likeCounts2 = data.getExtras().getInt("likeCounts");
                    int comments2 = data.getExtras().getInt("comments");
                    String isNotLike2 = data.getExtras().getString("isNotLike");
                    String isNotAtten2=data.getExtras().getString("isNotAtten");

                    FirstPageBean.DataBean.ResultsBean item2 = mPageDataAdapter.getItem(dataIndex(mPageDataAdapter.position));
                    item2.setLikeCount(likeCounts2);
                    item2.setIsNotLike(isNotLike2);
                    item2.setCommentCount(comments2);
                    item2.setIsNotAtten(isNotAtten2);
                    mPageDataAdapter.notifyItemChanged(mPageDataAdapter.position);
                }
                break;
            case 48:
                if (resultCode==48) {
                    // initFirstView starts a fresh page-1 load. Until its response replaces the
                    // adapter, the lines below update the row in the adapter still shown.
                    initFirstView();

                    // This path reads the attention flag from the "mIsNotAtten" extra and changes
                    // comments and attention only, not likes.
                    int comments = data.getExtras().getInt("comments");
                    String mIsNotAtten = data.getExtras().getString("mIsNotAtten");
                    FirstPageBean.DataBean.ResultsBean item = mPageDataAdapter.getItem(dataIndex(mPageDataAdapter.position));
                    item.setIsNotAtten(mIsNotAtten);
                    item.setCommentCount(comments);
                    mPageDataAdapter.notifyItemChanged(mPageDataAdapter.position);
                }
                break;
            default:
                break;
        }
    }

    // 首页的点击登录事件
    @Override
    public void onClick(View v) {
        // Only the login button has this fragment as its click listener, so every click here opens
        // LoginActivity with request code 1, whose result onActivityResult handles.
        startActivityForResult(new Intent(getContext(),LoginActivity.class),1);
        getActivity().overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);

    }

    //文章点赞
    private void initPraise(String userId, String msgId,ImageView view,TextView num,int count) {
        // Sends the like toggle for msgId; one endpoint serves both liking and unliking. count is
        // the new total, already worked out by the click handler, for pariseData to show.
        Subscription subscription = NetWork.getApi().CommentPraise(userId, msgId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<MessageDetailBean>() {
            @Override
            public void call(MessageDetailBean baseBean) {
                pariseData(baseBean,view,num,count);

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
        addSubscription(subscription);
    }

    private void pariseData(MessageDetailBean baseBean, ImageView view, TextView num, int count) {
        // The outcome is matched by exact message text. The like-success text sets like_2, the
        // unlike-success text sets ic_main_circle_like, and both show count. Any other message
        // leaves the views as they were, although the click handler has already changed the bean.
        if (baseBean.getMsg().equals("点赞成功!")) {

            view.setImageResource(R.drawable.like_2);

            Log.i("123", "pariseData: "+count);
            num.setText(count+"");
        }else if (baseBean.getMsg().equals("取消点赞成功！")){
            view.setImageResource(R.drawable.ic_main_circle_like);
            num.setText(count+"");

        }
    }

    ///圈子的互动,点赞、举报、屏蔽
    public class PageDataAdapter extends BaseMultiItemQuickAdapter<FirstPageBean.DataBean.ResultsBean> {

        /**
         * The layout position of the last tapped card. It is written just before a detail screen
         * launches and read by the outer class in onActivityResult.
         */
        private int position;

        /**
         * Registers layouts for item types 1, 2 and 3: topic, picture and activity posts. Each
         * row's type comes from its bean.
         */
        public PageDataAdapter(List<FirstPageBean.DataBean.ResultsBean> data) {
            super(data);
            addItemType(1, R.layout.item_publish_topic);
            addItemType(2, R.layout.item_publish_picture);
            addItemType(3, R.layout.item_publish_activity);
        }
        /**
         * Holders are reused between beans, so every case rebinds all fields and click listeners.
         * Empty strings become blank text, and counts of zero or less show "0".
         */
        @Override
        protected void convert(final BaseViewHolder holder, final FirstPageBean.DataBean.ResultsBean bean) {

            // Any type other than the three registered ones binds nothing.
            switch (holder.getItemViewType()) {
                case 1:
                    //话题

                    String headImg = bean.getHeadImg();
                    String profession = bean.getProfession();
                    String department = bean.getDepartment();
                    String userName = bean.getUserName();
                    String createTime = bean.getCreateTime();
                    String msgContent=bean.getMsgContent();
                    String rookieYear = bean.getRookieYear();
                    int acPeopleCount=bean.getReadCount();
                    int commentCount=bean.getCommentCount();
                    int likeCount = bean.getLikeCount();

                    ImageView iv_headView = holder.getView(R.id.iv_headView);
                    //设置头像
                    if (!TextUtils.isEmpty(headImg)){
                    // The avatar is loaded as a circle with a placeholder and error image. An
                    // empty URL sets the default image as the background instead.
                    Glide.with(mContext).load(headImg)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .fitCenter()
                            .placeholder(R.drawable.moren)
                            .error(R.drawable.moren)
                            .crossFade()
                            .transform( new GlideCircleTransform( mContext))
                            .into( iv_headView );
                    }else {
                        iv_headView.setBackgroundResource(R.drawable.moren);
                    }

                    // Tapping the avatar opens the user's own page when the post's user id equals
                    // mUserId, otherwise the other-user page with that id. When logged out,
                    // mUserId is null, so every post goes to the other-user page.
                    iv_headView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (bean.getUserId().equals(mUserId)){
                                Intent intent = new Intent();
                                intent.setClass(getContext(),MyPageActivity.class);
                                startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);

                            }else {
                                Intent intent = new Intent();
                                intent.setClass(getContext(), OtherPageActivity.class);
                                intent.putExtra("userId",bean.getUserId());
                                startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                            }
                        }
                    });
//                    设置系
                    String number = "";
                    // rookieYear loses its first two characters before being used as a prefix, and
                    // profession wins over department. Example: "2016" with profession "Math"
                    // shows "16Math".
                    if (!TextUtils.isEmpty(rookieYear)){
                        number=rookieYear.substring(2);
                    }
                    if (!TextUtils.isEmpty(profession)){
                        holder.setText(R.id.tv_system,number+profession);
                    }else if (!TextUtils.isEmpty(department)){
                        holder.setText(R.id.tv_system,number+department);
                    }else {
                        holder.setText(R.id.tv_system,"");
                    }
//                    设置名字
                    if (!TextUtils.isEmpty(userName)){
                        holder.setText(R.id.tv_name,userName);
                    }else {
                        holder.setText(R.id.tv_name,"");
                    }
                    //                    设置内容
                    MagicTextView tv_content = holder.getView(R.id.tv_content);

                    if (!TextUtils.isEmpty(msgContent)){
                        tv_content.setText(msgContent);
                    }else {
                        tv_content.setText("");
                    }


//                    设置时间
                    if (!TextUtils.isEmpty(createTime)){
                        // createTime is parsed with the pattern yyyy-MM-dd HH:mm:ss into a
                        // timestamp, which TimeUtils turns into display text.
                        String standardDate = TimeUtils.convertTimeToFormat(TimeUtils.beijingTime2UnixTimestamp(createTime, "yyyy-MM-dd HH:mm:ss"));
                        holder.setText(R.id.tv_start_time,standardDate);
                    }else {
                        holder.setText(R.id.tv_start_time,"");
                    }

                    if (acPeopleCount>0){
                        holder.setText(R.id.tv_readNum,acPeopleCount+"");
                    }else {
                        holder.setText(R.id.tv_readNum,"0");

                    }
                    if (commentCount>0){
                        holder.setText(R.id.tv_CommentNum,commentCount+"");
                    }else {
                        holder.setText(R.id.tv_CommentNum,"0");

                    }
                    if (likeCount>0){
                        holder.setText(R.id.tv_LinkNum,likeCount+"");
                    }else {
                        holder.setText(R.id.tv_LinkNum,"0");
                    }
                    // isNotLike "0" is the liked state: it shows like_2, and a tap from it lowers
                    // the count.
                    if (bean.getIsNotLike().equals("0")) {
                        holder.setImageResource(R.id.iv_like, R.drawable.like_2);

                    }else {
                        holder.setImageResource(R.id.iv_like, R.drawable.ic_main_circle_like);
                    }

                    // Logged-out users are sent to login. Otherwise the bean changes at once,
                    // before the server answers. Example: liked with 5 likes sends a request with
                    // 4, the bean becomes "1" with 4, and a matching unlike message shows 4.
                    holder.getView(R.id.like_ll).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (SharedPrefsUtil.getValue(getContext(),"Nju_isLogin",true)){
                                startActivityForResult( new Intent(getContext(),LoginActivity.class),1);
                            }else {
                                ImageView view = holder.getView(R.id.iv_like);
                                TextView num = holder.getView(R.id.tv_LinkNum);
                                if (bean.getIsNotLike().equals("0")) {
                                    initPraise(mUserId,bean.getMsgId(),view,num,bean.getLikeCount()-1);
                                    bean.setIsNotLike("1");

                                    bean.setLikeCount(bean.getLikeCount()-1);
                                }
                                else if (bean.getIsNotLike().equals("1")){
                                    int likeCount = bean.getLikeCount();

                                    initPraise(mUserId,bean.getMsgId(),view,num,bean.getLikeCount()+1);
                                    bean.setIsNotLike("0");

                                    bean.setLikeCount(bean.getLikeCount()+1);


                                }
                            }
                        }
                    });
                    //跳转到详情
                    AutoLinearLayout cardView1 = holder.getView(R.id.cardView);
                    // Records the layout position for onActivityResult, then opens the topic
                    // detail with request code 40.
                    cardView1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            position = holder.getLayoutPosition();
                            Intent intent = new Intent();
                            intent.setClass(getActivity(),PublishTopicActivity.class);
                            intent.putExtra("userId",bean.getUserId());
                            intent.putExtra("msgId",bean.getMsgId());
                            startActivityForResult(intent,40);
                            getActivity().overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                        }
                    });

//                    向下的三角
                    ImageView iv_down1 = holder.getView(R.id.im_down);
                    // The options arrow is hidden on the user's own posts.
                    if (bean.getUserId().equals(mUserId)){
                        iv_down1.setVisibility(View.GONE);
                    }else {
                        iv_down1.setVisibility(View.VISIBLE);
                    }
                    // Logged-out users go to login. Otherwise a bottom sheet with two entries
                    // opens, and the tapped index picks report (0) or shield (1).
                    iv_down1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
//                            判断是否登录
                            if (SharedPrefsUtil.getValue(getContext(),"Nju_isLogin",true)){
                                startActivityForResult( new Intent(getContext(),LoginActivity.class),1);
                                getActivity().overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                            }else {
                                //                            举报字符串
                                String item2 = mContext.getResources().getString(R.string.report);
//                            屏蔽字符串
                                String item3 = mContext.getResources().getString(R.string.update_pingbi);
//                            取消关注or关注
                                String item4;
                                if (bean.getIsNotAtten().equals("0")) {
                                    item4 = mContext.getResources().getString(R.string.cancel_follow);

                                } else if (bean.getIsNotAtten().equals("1")) {
                                    item4 = mContext.getResources().getString(R.string.follow2);
                                }
                                List<String> mData = new ArrayList<>();
                                mData.add("举报");
                                mData.add("屏蔽");
                                DialogUIUtils.showBottomSheetAndCancel(getContext(),mData, "取消", new DialogUIItemListener() {
                                    @Override
                                    public void onItemClick(CharSequence text, int position) {
                                        switch (position){
                                            //举报
                                            case 0:
                                                // The report screen gets the reporter, the reported
                                                // user's id as a string, and report type "0".
                                                Intent intent = new Intent(mContext, ReportActivity.class);
                                                intent.putExtra("userId",mUserId);
                                                //被举报者Id
                                                intent.putExtra("passiveId",""+bean.getUserId());
                                                intent.putExtra("reportType","0");
                                                startActivity(intent);
                                                getActivity().overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                                                break;

                                           //屏蔽
                                            case 1:
                                                // Shielding reloads the feed from page 1 once the
                                                // server answers.
                                                shield(bean.getUserId());
                                                break;
                                        }
                                    }
                                }).show();
                            }
                        }

                    });
                    break;
//                图文
                case 2:
                    // Picture posts bind like topic posts, plus a nine-photo grid, and open their
                    // detail with request code 41. Here an isNotLike outside "0" and "1" sets no
                    // icon.
                    String ImagePath = bean.getImgPath();
                    String headImg2 = bean.getHeadImg();
                    String profession2 = bean.getProfession();
                    String department2 = bean.getDepartment();
                    String userName2 = bean.getUserName();
                    String createTime2 = bean.getCreateTime();
                    String msgContent2=bean.getMsgContent();
                    String rookieYear2 = bean.getRookieYear();
                    int acPeopleCount2=bean.getReadCount();
                    int commentCount2=bean.getCommentCount();
                    int likeCount2 = bean.getLikeCount();

                    ImageView iv_headView2 = holder.getView(R.id.iv_headView);
                    //设置头像

                    if (!TextUtils.isEmpty(headImg2)){
                        Glide.with(mContext).load(headImg2)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .fitCenter()
                            .placeholder(R.drawable.moren)
                            .error(R.drawable.moren)
                            .crossFade()
                            .transform( new GlideCircleTransform( mContext))
                            .into( iv_headView2 );
                    }else {
                        iv_headView2.setBackgroundResource(R.drawable.moren);
                    }

                    iv_headView2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (bean.getUserId().equals(mUserId)) {
                                Intent intent = new Intent();
                                intent.setClass(getContext(), MyPageActivity.class);
                                startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                            }else {
                                Intent intent = new Intent();
                                intent.setClass(getContext(), OtherPageActivity.class);
                                intent.putExtra("userId",bean.getUserId());
                                startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                            }
                        }
                    });

                    String number2 = "";
                    if (!TextUtils.isEmpty(rookieYear2)){
                        number2=rookieYear2.substring(2);
                    }
                    if (!TextUtils.isEmpty(profession2)){
                        holder.setText(R.id.tv_system,number2+profession2);
                    }else if (!TextUtils.isEmpty(department2)){
                        holder.setText(R.id.tv_system,number2+department2);
                    }else {
                        holder.setText(R.id.tv_system,"");
                    }
                    if (!TextUtils.isEmpty(userName2)){
                        holder.setText(R.id.tv_name,userName2);
                    }else {
                        holder.setText(R.id.tv_name,"");
                    }                    //                    设置内容
                    TextView tv_content2 = holder.getView(R.id.tv_content);

                    if (!TextUtils.isEmpty(msgContent2)){
                        tv_content2.setText(msgContent2);
                    }else {
                        tv_content2.setText("");
                    }
                    if (!TextUtils.isEmpty(createTime2)){
                        String standardDate = TimeUtils.convertTimeToFormat(TimeUtils.beijingTime2UnixTimestamp(createTime2, "yyyy-MM-dd HH:mm:ss"));
                        holder.setText(R.id.tv_start_time,standardDate);
                    }else {
                        holder.setText(R.id.tv_start_time,"");
                    }
                    if (acPeopleCount2>0){
                        holder.setText(R.id.tv_readNum,acPeopleCount2+"");
                    }else {
                        holder.setText(R.id.tv_readNum,"0");

                    }
                    if (commentCount2>0){
                        holder.setText(R.id.tv_CommentNum,commentCount2+"");
                    }else {
                        holder.setText(R.id.tv_CommentNum,"0");

                    }
                    if (likeCount2>0){
                        holder.setText(R.id.tv_LinkNum,likeCount2+"");
                    }else {
                        holder.setText(R.id.tv_LinkNum,"0");
                    }

                    //点赞
                    if ("0".equals(bean.getIsNotLike())) {
                        holder.setImageResource(R.id.iv_like, R.drawable.like_2);

                    }else if ("1".equals(bean.getIsNotLike())){
                        holder.setImageResource(R.id.iv_like, R.drawable.ic_main_circle_like);

                    }

                    holder.getView(R.id.like_ll).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //                            判断是否登录
                            if (SharedPrefsUtil.getValue(getContext(),"Nju_isLogin",true)){
                                startActivityForResult( new Intent(getContext(),LoginActivity.class),1);
                                getActivity().overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                            }else {
                                ImageView view = holder.getView(R.id.iv_like);
                                TextView num = holder.getView(R.id.tv_LinkNum);
                                if (bean.getIsNotLike().equals("0")) {
                                    initPraise(mUserId,bean.getMsgId(),view,num,bean.getLikeCount()-1);
                                    bean.setIsNotLike("1");
                                    bean.setLikeCount(bean.getLikeCount()-1);


                                }
                                else if (bean.getIsNotLike().equals("1")){
                                    initPraise(mUserId,bean.getMsgId(),view,num,bean.getLikeCount()+1);
                                    bean.setIsNotLike("0");
                                    bean.setLikeCount(bean.getLikeCount()+1);

                                }
                            }
                        }
                    });

                    // The grid's delegate is the fragment, so photo taps reach
                    // onClickNinePhotoItem and the preview flow.
                    BGANinePhotoLayout bgaNinePhotoLayout = holder.getView(R.id.npl_item_moment_photos);
                    bgaNinePhotoLayout.init(getActivity());
                    bgaNinePhotoLayout.setDelegate(CircleFragment.this);
                    // The image path is split on commas, so "a.jpg,b.jpg" gives two images; an
                    // empty path skips setData.
                    if (!TextUtils.isEmpty(ImagePath)){
                        String[] split = ImagePath.split(",");
                        ArrayList<String> imgs2 = new ArrayList<>();
                        for (int i = 0; i < split.length; i++) {
                            imgs2.add(split[i]);
                        }
                        bgaNinePhotoLayout.setData(imgs2);
                    }

                    ImageView iv_down2= holder.getView(R.id.im_down);
                    if (bean.getUserId().equals(mUserId)){
                        iv_down2.setVisibility(View.GONE);
                    }else {
                        iv_down2.setVisibility(View.VISIBLE);

                    }

                    // Same bottom sheet as the topic row: report at index 0, shield at index 1.
                    iv_down2.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            if (SharedPrefsUtil.getValue(getContext(),"Nju_isLogin",true)){
                                startActivityForResult( new Intent(getContext(),LoginActivity.class),1);
                                getActivity().overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                            }else {
                                //                            举报字符串
                                String item2 = mContext.getResources().getString(R.string.report);
//                            屏蔽字符串
                                String item3 = mContext.getResources().getString(R.string.update_pingbi);
//                            取消关注or关注
                                String item4;
                                if (bean.getIsNotAtten().equals("0")) {
                                    item4 = mContext.getResources().getString(R.string.cancel_follow);

                                } else if (bean.getIsNotAtten().equals("1")) {
                                    item4 = mContext.getResources().getString(R.string.follow2);
                                }
                                List<String> mData = new ArrayList<>();
                                mData.add("举报");
                                mData.add("屏蔽");
                                DialogUIUtils.showBottomSheetAndCancel(getContext(),mData, "取消", new DialogUIItemListener() {
                                    @Override
                                    public void onItemClick(CharSequence text, int position) {
                                        switch (position){
                                            //举报
                                            case 0:

                                                Intent intent = new Intent(mContext, ReportActivity.class);
                                                intent.putExtra("userId",mUserId);
                                                //被举报者id
                                                intent.putExtra("passiveId",""+bean.getUserId());
                                                intent.putExtra("reportType","0");
                                                startActivity(intent);
                                                getActivity().overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                                                break;
                                                //屏蔽
                                            case 1:
                                                shield(bean.getUserId());
                                                break;

                                        }
                                    }
                                }).show();
                            }
                        }

                    });

                    AutoLinearLayout cardView2 = holder.getView(R.id.cardView);
                    // Records the layout position, then opens the picture detail with request code
                    // 41.
                    cardView2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            position = holder.getLayoutPosition();
                            Intent intent = new Intent();
                            intent.setClass(getActivity(),PublishPictureActivity.class);
                            intent.putExtra("userId",bean.getUserId());
                            intent.putExtra("msgId",bean.getMsgId());
                            startActivityForResult(intent,41);
                            getActivity().overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                        }
                    });
                    break;
//                活动
                case 3:
                    // Activity posts add title, place, end time and a cover image. The avatar is
                    // loaded without the empty check the other rows use, and the detail opens with
                    // request code 48.
                    String acTitle = bean.getAcTitle();
                    String endTime = bean.getEndTime();
                    String acPlace = bean.getAcPlace();
                    String imgPath3 = bean.getImgPath();
                    String headImg3 = bean.getHeadImg();
                    String profession3 = bean.getProfession();
                    String department3 = bean.getDepartment();
                    String userName3 = bean.getUserName();
                    String createTime3 = bean.getCreateTime();
                    String rookieYear3 = bean.getRookieYear();
                    int acPeopleCount3=bean.getReadCount();
                    int commentCount3=bean.getCommentCount();
                    int likeCount3 = bean.getLikeCount();

                    ImageView iv_headView3 = holder.getView(R.id.iv_headView);
                    //设置头像
                    Glide.with(mContext).load(headImg3).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL)
                            .transform(new GlideCircleTransform(mContext)).placeholder(R.drawable.moren).error(R.drawable.moren).into(iv_headView3);

                    iv_headView3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (bean.getUserId().equals(mUserId)) {
                                Intent intent = new Intent();
                                intent.setClass(getContext(), MyPageActivity.class);
                                startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                            } else {
                                Intent intent = new Intent();
                                intent.setClass(getContext(), OtherPageActivity.class);
                                intent.putExtra("userId", bean.getUserId());
                                startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                            }
                        }
                    });

                    String number3 = "";
                    if (!TextUtils.isEmpty(rookieYear3)) {
                        number3 = rookieYear3.substring(2);
                    }
                    if (!TextUtils.isEmpty(profession3)) {
                        holder.setText(R.id.tv_system, number3 + profession3);
                    } else if (!TextUtils.isEmpty(department3)) {
                        holder.setText(R.id.tv_system, number3 + department3);
                    } else {
                        holder.setText(R.id.tv_system, "");
                    }
                    if (!TextUtils.isEmpty(userName3)) {
                        holder.setText(R.id.tv_name, userName3);
                    } else {
                        holder.setText(R.id.tv_name, "");
                    }

                    if (!TextUtils.isEmpty(createTime3)) {
                        String standardDate = TimeUtils.convertTimeToFormat(TimeUtils.beijingTime2UnixTimestamp(createTime3, "yyyy-MM-dd HH:mm:ss"));
                        holder.setText(R.id.tv_start_time, standardDate);
                    } else {
                        holder.setText(R.id.tv_start_time, "");
                    }
                    if (acPeopleCount3>0){
                        holder.setText(R.id.tv_readNum,acPeopleCount3+"");
                    }else {
                        holder.setText(R.id.tv_readNum,"0");

                    }
                    if (commentCount3>0){
                        holder.setText(R.id.tv_CommentNum,commentCount3+"");
                    }else {
                        holder.setText(R.id.tv_CommentNum,"0");

                    }
                    if (likeCount3>0){
                        holder.setText(R.id.tv_LinkNum,likeCount3+"");
                    }else {
                        holder.setText(R.id.tv_LinkNum,"0");
                    }

                    //活动标题
                    if (!TextUtils.isEmpty(acTitle)) {
                        holder.setText(R.id.tv_title, acTitle);
                    } else {
                        holder.setText(R.id.tv_title, acTitle);

                    }
                    //地点
                    if (!TextUtils.isEmpty(acPlace)) {
                        holder.setText(R.id.tv_place, acPlace);
                    } else {
                        holder.setText(R.id.tv_place, "");
                    }
                    //设置时间
                    if (!TextUtils.isEmpty(endTime)) {
                        holder.setText(R.id.tv_end_time, endTime);
                    } else {
                        holder.setText(R.id.tv_end_time, "");
                    }
                    //设置图片
                    ImageView image = holder.getView(R.id.iv_image);
                    // Only the first entry of the comma-separated path is used as the cover,
                    // center-cropped.
                    if (!TextUtils.isEmpty(imgPath3)) {
                        String[] split = imgPath3.split(",");
                        if (split.length > 0) {
                            Glide.with(mContext).load(split[0]).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.zhanwei_1).centerCrop().into(image);
                        }
                    }
                    AutoLinearLayout cardView3 = holder.getView(R.id.cardView);
                    // Besides the user and message ids, the activity id is sent as a string; case
                    // 48 of onActivityResult handles the result.
                    cardView3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            position = holder.getLayoutPosition();
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), PublishActivity.class);
                            intent.putExtra("userId", bean.getUserId());
                            intent.putExtra("msgId", bean.getMsgId());
                            intent.putExtra("acId", "" + bean.getAcId());
                            intent.putExtra("", bean.getIsNotReport());
                            startActivityForResult(intent, 48);
                            getActivity().overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                        }
                    });
                    ImageView iv_down3 = holder.getView(R.id.im_down);
                    // The options arrow is hidden on the user's own posts, as in the other rows.
                    if (bean.getUserId().equals(mUserId)) {
                        iv_down3.setVisibility(View.GONE);
                    } else {
                        iv_down3.setVisibility(View.VISIBLE);
                    }
                    // Same login check and two-entry bottom sheet as the other rows, without the
                    // follow text lookup.
                    iv_down3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //                            判断是否登录
                            if (SharedPrefsUtil.getValue(getContext(), "Nju_isLogin", true)) {
                                startActivityForResult(new Intent(getContext(), LoginActivity.class), 1);
                                getActivity().overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                            } else {
                                //                            举报字符串
                                String item2 = mContext.getResources().getString(R.string.report);
//                            屏蔽字符串
                                String item3 = mContext.getResources().getString(R.string.update_pingbi);
                                List<String> mData = new ArrayList<>();
                                mData.add("举报");
                                mData.add("屏蔽");
                                DialogUIUtils.showBottomSheetAndCancel(getContext(), mData, "取消", new DialogUIItemListener() {
                                    @Override
                                    public void onItemClick(CharSequence text, int position) {
                                        switch (position) {
                                            //举报
                                            case 0:

                                                Intent intent = new Intent(mContext, ReportActivity.class);
                                                intent.putExtra("userId", mUserId);
                                                //被举报者Id
                                                intent.putExtra("passiveId", "" + bean.getUserId());
                                                intent.putExtra("reportType", "0");
                                                startActivity(intent);
                                                getActivity().overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                                                break;
                                            //屏蔽
                                            case 1:
                                                shield(bean.getUserId());
                                                break;
                                        }
                                    }
                                }).show();
                            }
                        }

                    });
                    break;
                default:
                    break;
            }
        }
    }


    //关注
    public void addAtten(String userId, final FirstPageBean.DataBean.ResultsBean bean) {
        // Follows the post's author. On code "0" the bean is marked followed ("0"); only the bean
        // changes, and the row shows it the next time it is bound.
        Subscription subscription = NetWork.getApi().AddATTENTION(userId,bean.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseBean>() {
                    @Override
                    public void call(BaseBean baseBean) {
                        if(baseBean.getCode().equals("0")){
                            bean.setIsNotAtten("0");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
        addSubscription(subscription);


    }


//    取消关注
    public void cancelAtten(String userId, final FirstPageBean.DataBean.ResultsBean bean) {
        // Unfollows the post's author. On code "0" the bean is marked not followed ("1"); other
        // codes and errors leave it unchanged.
        Subscription subscription = NetWork.getApi().cancelAtttention(userId, bean.getUserId()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseBean>() {
                    @Override
                    public void call(BaseBean baseBean) {
                        if (baseBean.getCode().equals("0")) {
                            bean.setIsNotAtten("1");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
        addSubscription(subscription);

    }

    //屏蔽
    public void shield(String passiveId){
        // Sends a shield request with flag "1" for the given author id on behalf of mUserId.
        Subscription subscription = NetWork.getApi().addOrDelShield(mUserId,passiveId,"1").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseBean>() {
                    @Override
                    public void call(BaseBean baseBean) {
                        // Any response, whatever its code, resets to page 1 and reloads through
                        // loadData. Unlike onRefresh, this always sends both mCricleId and mCity.
                        page = 1;
                        loadData(page,rows, mTypeId,mUserId, mCricleId,mCity);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
        addSubscription(subscription);
    }




    /**
     * Cancels every request tracked so far; a later addSubscription starts a new composite.
     */
    public void onUnsubscribe() {
        if (this.mCompositeSubscription != null) {
            this.mCompositeSubscription.unsubscribe();
        }
    }

    /**
     * An unsubscribed CompositeSubscription unsubscribes anything added to it right away, so a new
     * one is created after onUnsubscribe before the next request is tracked.
     */
    public void addSubscription(Subscription s) {
        if (this.mCompositeSubscription == null || this.mCompositeSubscription.isUnsubscribed()) {
            this.mCompositeSubscription = new CompositeSubscription();
        }
        this.mCompositeSubscription.add(s);
    }


    /**
     * Pending requests are cancelled so no callback touches views being torn down; then the
     * listener is unregistered and location scans stop.
     */
    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        onUnsubscribe();
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient.stop();
        }
    }


}
