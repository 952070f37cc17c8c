/*
 * Shows the signed-in user's own page: a header with profile details and a four-column grid of
 * circles, above a paged list of that user's posts. onCreate reads the user id from mApp and finds
 * the header views. It then starts three requests (profile, circles, first page of posts), and
 * each result is applied on the main thread only when its response code is "0". The post list is a
 * MyPublishAdapter that picks one of three row layouts per post type, and its load-more callback
 * fetches further pages by advancing the shared page field. Rows offer open, edit and delete
 * actions, and photo taps pass a storage permission check before the preview opens.
 */
package com.norbetor.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norbetor.R;
import com.norbetor.activity.circle.CircleDetailActivity;
import com.norbetor.activity.main.ActivityPublishActivity3;
import com.norbetor.activity.main.PublishActivity;
import com.norbetor.activity.main.PublishPictureActivity;
import com.norbetor.activity.main.PublishTopicActivity;
import com.norbetor.adapter.mine.MyCircle2Adapter;
import com.norbetor.base.BaseActivity;
import com.norbetor.bean.BaseBean;
import com.norbetor.bean.main.PublishListBean;
import com.norbetor.bean.user.CircleBean;
import com.norbetor.bean.user.PersonInfoBean;
import com.norbetor.netWork.NetWork;
import com.norbetor.util.SharedPrefsUtil;
import com.norbetor.util.TimeUtils;
import com.norbetor.util.UrlUtils;
import com.norbetor.util.Utils;
import com.norbetor.widget.GlideCircleTransform;
import com.norbetor.widget.MagicTextView;
import com.norbetor.widget.manager.FullyLinearLayoutManager;
import com.norbetor.widget.roundImage.CircleImageView;
import com.telrofen.cmnObject.ui.VerticalRecycleView;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The activity is the nine-photo delegate, the click listener for back, following and fans, the
 * circle adapter's tag callback, and the post list's load-more listener.
 */
public class MyPageActivity extends BaseActivity implements BGANinePhotoLayout.Delegate, View.OnClickListener, MyCircle2Adapter.MyTagInterface,BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Bound by MyPageActivity$$ViewBinder to R.id.recyclerView; it holds the post list and gets a
     * FullyLinearLayoutManager in initHeadView2.
     */
    @Bind(R.id.recyclerView)
    VerticalRecycleView mRecycleView;
    private ImageView ivBack;
    private CircleImageView ivHeadView;
    private TextView tvUserName;
    private TextView tvTag;
    private TextView tvDepartment;
    private TextView tvConcernCount;
    private TextView tvFansCount;
    private TextView tvIntroduce;
    private TextView tvConcern;
    private TextView tvConverns;
    private TextView tvFans;
    /**
     * Id of the signed-in user. It is sent as both ids in the profile and post requests, and as
     * the owner when deleting a post.
     */
    private String mUserId;
    private SVProgressHUD mSVProgressHUD;
    /**
     * Replaced each time getData runs; load-more appends to it and DeletePublish removes from it,
     * whichever adapter is current at that moment.
     */
    private MyPublishAdapter mAdapter;
    private static final int REQUEST_CODE_PERMISSION_PHOTO_PREVIEW = 1;
    /**
     * Last nine-photo layout the user tapped. It is kept in a field so photoPreviewWrapper can
     * read it both when called directly and when re-run after a permission grant.
     */
    private BGANinePhotoLayout mCurrentClickNpl;
    /**
     * 1-based page number of the post list; onCreate loads page 1 and onLoadMoreRequested moves it
     * forward.
     */
    private int page = 1;
    /**
     * Page size sent with every post request, the first load and each load-more alike.
     */
    private int rows = 15;
    private RecyclerView mTopRecyclerView;
    /**
     * Stays null until the circle request returns code "0".
     */
    private MyCircle2Adapter mCircelAdapter;
    /**
     * Shown or hidden by onChangeTag; clicking it calls setOnChange on the circle adapter and then
     * hides the bar itself.
     */
    private LinearLayout ll_retract;
    /**
     * Footer inflated when a load-more page comes back empty.
     */
    private View notLoadingView;

    @Override
    protected int getLayoutId() {
        // This layout must contain recyclerView, topRecyclerView and every header id that
        // initHeadView2 looks up.
        return R.layout.activity_my_page;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mUserId must be set before the loads below, because all of them read it.
        mUserId = mApp.getUser_2().getUserId();
        mSVProgressHUD = Utils.getSVProgressHUD(this);
        // Header views are looked up before any request starts, because the callbacks write
        // straight into them.
        initHeadView2();
        loadHeadViewData();
        // First page: page is 1 and rows is 15 at this point.
        loadData(mUserId,mUserId,page, rows);
    }

    /**
     * Starts two independent requests, the profile and the circle list. Either may finish first,
     * and a failure in either is dropped by its empty error handler.
     */
    private void loadHeadViewData() {
        // 获取用户信息
        Subscription subscription = NetWork.getApi()
                .getUserInfo(mUserId,mUserId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PersonInfoBean>() {
                    @Override
                    public void call(PersonInfoBean bean) {
                        // Only code "0" updates the header; any other code leaves the views as the
                        // layout set them.
                        if (bean.getCode().equals("0")){

                            PersonInfoBean.DataBean data = bean.getData();

                            data.getBusinessName();
                            int attentionCount = data.getAttentionCount();
                            String department = data.getDepartment();
                            String rookieYear = data.getRookieYear();
                            int fansCount = data.getFansCount();
                            String headImg = data.getHeadImg();
                            String profession = data.getProfession();
                            String userName = data.getUserName();
                            String userSig = data.getUserSig();
                            data.getIsNotAtten();
                            // Without a head image URL, the default drawable is set as the
                            // background instead.
                            if (!TextUtils.isEmpty(headImg)){
                                Glide.with(MyPageActivity.this).load(headImg).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(ivHeadView);
                            }else {
                                ivHeadView.setBackgroundResource(R.drawable.moren);
                            }
                            if (!TextUtils.isEmpty(userName)){
                                // 该账号不显示标签和院系
                                if (userName.equals("示例组织")){
                                    tvUserName.setText(userName);
                                    tvTag.setVisibility(View.GONE);
                                    tvDepartment.setVisibility(View.GONE);
                                }else {
                                    // Other names show the department line. It is built from the
                                    // rookie year without its first two characters, followed by
                                    // profession, or by department when profession is empty. For
                                    // example, "2016" and "Physics" give "16Physics".
                                    tvUserName.setText(userName);
                                    String substring = "";
                                    if (!TextUtils.isEmpty(rookieYear)){
                                        // substring(2) needs rookieYear to be at least two
                                        // characters long.
                                        substring= rookieYear.substring(2);
                                    }
                                    if (!TextUtils.isEmpty(profession)){
                                        tvDepartment.setText(substring+profession);
                                    }else if (!TextUtils.isEmpty(department)){
                                        tvDepartment.setText(substring+department);
                                    }else {
                                        tvDepartment.setText("");
                                    }

                                    // The tag shows department whether or not department was used
                                    // in the line above.
                                    tvTag.setText(department);
                                }

                            }else {
                                // With no user name, the name is cleared, but the department line
                                // and tag are built the same way as for a named user.
                                tvUserName.setText("");
                                String substring = "";
                                if (!TextUtils.isEmpty(rookieYear)){
                                substring= rookieYear.substring(2);
                                }
                                if (!TextUtils.isEmpty(profession)){
                                    tvDepartment.setText(substring+profession);
                                }else if (!TextUtils.isEmpty(department)){
                                    tvDepartment.setText(substring+department);
                                }else {
                                    tvDepartment.setText("");
                                }

                                tvTag.setText(department);
                            }
                            tvIntroduce.setText(userSig);
                            // Counts are turned into strings, because TextView.setText(int) would
                            // treat the number as a string resource id.
                            tvConcernCount.setText(attentionCount+"");
                            tvFansCount.setText(fansCount+"");
                         }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
        // Handed to BaseActivity's addSubscription, as is each of the five request subscriptions
        // in this class.
        addSubscription(subscription);

        // 获得圈子
        Subscription subscription1 = NetWork.getApi()
                .getCirle(mApp.getUser_2().getUserId(),"1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CircleBean>() {
                    @Override
                    public void call(CircleBean bean) {
                            if (bean.getCode().equals("0")){
                                 // The activity is passed as the MyTagInterface listener, so the
                                 // adapter can call onChangeTag to show or hide ll_retract.
                                 mCircelAdapter = new MyCircle2Adapter(MyPageActivity.this,bean.getData(),MyPageActivity.this);
                                 mTopRecyclerView.setAdapter(mCircelAdapter);
                                 mCircelAdapter.setOnItemClickListener(new MyCircle2Adapter.MyItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int postion, List<CircleBean.DataBean> data) {
                                        // The click hands back the adapter's list, and the tapped
                                        // entry's user id and circle id are sent to
                                        // CircleDetailActivity as strings.
                                        CircleBean.DataBean dataBean = data.get(postion);
                                        Intent intent = new Intent(MyPageActivity.this, CircleDetailActivity.class);
                                        intent.putExtra("userId",""+dataBean.getUserId());
                                        intent.putExtra("circleId",""+dataBean.getCircleId());
                                        startActivity(intent);
                                        overridePendingTransition(R.anim.activity_transle_enter,R.anim.activity_transle_out);
                                    }
                                });
                            }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
        addSubscription(subscription1);
    }

    private void initHeadView2() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivHeadView = (CircleImageView) findViewById(R.id.iv_headImage);
        tvUserName = (TextView) findViewById(R.id.tv_name);
        tvTag = (TextView) findViewById(R.id.tv_tag);
        tvDepartment = (TextView) findViewById(R.id.tv_department);
        tvConcernCount = (TextView) findViewById(R.id.tv_concern_count);
        tvFansCount = (TextView) findViewById(R.id.tv_fans_count);
        tvIntroduce = (TextView) findViewById(R.id.tv_ac_title);
        tvConcern = (TextView) findViewById(R.id.tv_concern);
        tvConverns = (TextView) findViewById(R.id.tv_concerns);
        tvFans = (TextView) findViewById(R.id.tv_fans);
        ll_retract = (LinearLayout) findViewById(R.id.ll_retract);
        ll_retract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mCircelAdapter is only assigned once the circle request succeeds, so this click
                // depends on that request having completed.
                mCircelAdapter.setOnChange();
                ll_retract.setVisibility(View.GONE);
            }
        });
        mTopRecyclerView = (RecyclerView) findViewById(R.id.topRecyclerView);
        // Circles are laid out four per row.
        GridLayoutManager manager = new GridLayoutManager(this,4);
        mTopRecyclerView.setLayoutManager(manager);
        ivBack.setOnClickListener(this);
        // The follow button is never shown on this page; only the following and fans labels get
        // click handling.
        tvConcern.setVisibility(View.GONE);
        tvFans.setOnClickListener(this);
        tvConverns.setOnClickListener(this);
        // mRecycleView is used here, so the ButterKnife binding must already have run by the time
        // this method is called.
        mRecycleView.setLayoutManager(new FullyLinearLayoutManager(this));
    }


    /**
     * 加载个人页面的信息
     */
    private void loadData(String userId, String id, int page, int rows) {
        // The Subscriber's onStart runs on the subscribing thread, here the main thread from
        // onCreate, so the progress HUD appears before the request leaves. onCompleted and onError
        // both dismiss the HUD.
        Subscription subscription = NetWork.getApi()
                .getPublish(userId,id,page,rows)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PublishListBean>() {
                    @Override
                    public void onStart() {
                        super.onStart();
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
                    public void onNext(PublishListBean bean) {
                        // Only a "0" code with at least one result builds the adapter; an empty
                        // first page leaves mAdapter unset.
                        if (bean.getCode().equals("0")){
                              if (bean.getData().getResults().size()>0){
                                  getData(bean.getData().getResults());
                              }
                        }
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Wraps the first page in a new MyPublishAdapter and registers the activity for load-more.
     * Each call discards the previous adapter and its rows.
     */
    private void getData(List<PublishListBean.DataBean.ResultsBean> results) {
        if (results!=null&&results.size()>0){
            mAdapter = new MyPublishAdapter(results);
            mRecycleView.setAdapter(mAdapter);
        }
        mAdapter.setOnLoadMoreListener(this);
    }
    @Override
    public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
        // Only the layout is stored; photoPreviewWrapper reads the tapped position and the photo
        // list back from it.
        mCurrentClickNpl = ninePhotoLayout;
        photoPreviewWrapper();
    }

    @Override
    public boolean onLongClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
        // Returning false leaves long presses unhandled.
        return false;
    }
    /**
     * Checks the storage permission before opening the preview. The annotation lets
     * EasyPermissions run this method again once request code 1 is granted, which is why the
     * tapped layout is read from a field rather than passed in.
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_PHOTO_PREVIEW)
    private void photoPreviewWrapper() {
        // There is nothing to preview until a photo has been tapped.
        if (mCurrentClickNpl == null) {
            return;
        }

        // Directory handed to the preview screen together with the photos.
        File downloadDir = new File(Environment.getExternalStorageDirectory(), "Nju");
        String[] perms = {"android.permission.WRITE_EXTERNAL_STORAGE"};
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            // One photo opens the single-image preview of the tapped item. More than one opens the
            // whole list at the tapped index, so tapping the third of five starts at index 2. Zero
            // photos open nothing.
            if (mCurrentClickNpl.getItemCount() == 1) {
                startActivity(BGAPhotoPreviewActivity.newIntent(mContext, downloadDir, mCurrentClickNpl.getCurrentClickItem()));
            } else if (mCurrentClickNpl.getItemCount() > 1) {
                startActivity(BGAPhotoPreviewActivity.newIntent(mContext, downloadDir, mCurrentClickNpl.getData(), mCurrentClickNpl.getCurrentClickItemPosition()));
            }
        } else {
            // Without the permission, the request is made with the rationale text and code 1
            // instead of opening the preview.
            EasyPermissions.requestPermissions(this, "图片预览需要以下权限:\n\n1.访问设备上的照片", REQUEST_CODE_PERMISSION_PHOTO_PREVIEW, perms);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Back finishes the activity with its own exit animation; the following and fans labels
        // each check the stored login flag first.
        switch (id){
            case R.id.iv_back:
                finish();
                overridePendingTransition(R.anim.activity_go_out,R.anim.activity_go_in);
                break;
            case R.id.tv_concerns:
                // The flag defaults to true when unset, so with no stored value the login screen
                // opens with request code 1 instead of the list.
                if (SharedPrefsUtil.getValue(this, "Nju_isLogin", true)) {
                    Intent intent = new Intent(this,LoginActivity.class);
                    startActivityForResult(intent,1);
                    overridePendingTransition(R.anim.activity_transle_enter,R.anim.activity_transle_out);
                } else {
                    Intent intent = new Intent(this,MyConcernActivity.class);
                    // tv_concerns passes concern_type "1" and starts without waiting for a result;
                    // tv_fans below passes "2" and uses request code 38.
                    intent.putExtra("concern_type","1");
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_transle_enter,R.anim.activity_transle_out);
                }

                break;
            case R.id.tv_fans:
                if (SharedPrefsUtil.getValue(this, "Nju_isLogin", true)) {
                    Intent intent = new Intent(this,LoginActivity.class);
                    startActivityForResult(intent,1);
                    overridePendingTransition(R.anim.activity_transle_enter,R.anim.activity_transle_out);
                } else {
                    Intent intent = new Intent(this,MyConcernActivity.class);
                    intent.putExtra("concern_type","2");
                    startActivityForResult(intent, 38);
                    overridePendingTransition(R.anim.activity_transle_enter,R.anim.activity_transle_out);
                }
                break;

            default:
        }
    }

    @Override
    public void onChangeTag(boolean istag) {
        if (istag){
            ll_retract.setVisibility(View.VISIBLE);
        }else {
            ll_retract.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The page number is advanced before the request goes out and is stepped back when the
        // call fails, but not when it returns nothing. The first load-more asks for page 2 with 15
        // rows, the next for page 3, and so on.
        page++;
        // Same request as loadData, but it uses the advanced page and shows no progress HUD.
        Subscription subscription = NetWork.getApi()
                .getPublish(mUserId,mUserId,page,rows)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PublishListBean>() {
                    @Override
                    public void call(PublishListBean bean) {
                        // A code other than "0" changes nothing, and the page counter keeps its
                        // advanced value.
                        if (bean.getCode().equals("0")){
                            // A null or empty result list adds the not_loading footer.
                            if (bean.getData().getResults()!=null && bean.getData().getResults().size()>0){
                                if (bean.getData().getResults().size()>0){
                                    mAdapter.addData(bean.getData().getResults());
                                }
                            }else{
                                // mRecycleView's parent is passed only for layout parameters;
                                // attachToRoot is false, so the adapter holds the footer view, not
                                // the parent.
                                notLoadingView = getLayoutInflater().inflate(R.layout.not_loading, (ViewGroup)mRecycleView.getParent(), false);
                                mAdapter.addFooterView(notLoadingView);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // After this decrement, the next load-more asks for the failed page again;
                        // loadMoreFail reports the failure to the adapter.
                        page--;
                        mAdapter.loadMoreFail();
                    }
                });
        addSubscription(subscription);
    }
    /**
     * 删除发文
     */
    public void DeletePublish(String userId, int msgId, final int position) {
        // position is the row index captured when the delete icon was tapped. The row is removed
        // only after the server replies "0", and a failure leaves the list unchanged.
        Subscription subscription = NetWork.getApi()
                .DeletePublish(userId,msgId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseBean>() {
                    @Override
                    public void call(BaseBean baseBean) {
                        if (baseBean.getCode().equals("0")){
                            mAdapter.remove(position);
                            // Sends the "action.refresh" broadcast to any receivers registered for
                            // it, after the local row has been removed.
                            sendBroadcast(new Intent("action.refresh"));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
        addSubscription(subscription);
    }
    /**
     * Multi-type post adapter: type 1 uses the topic row, type 2 the picture row and type 3 the
     * activity row, chosen by the type each result reports.
     */
    public class MyPublishAdapter extends BaseMultiItemQuickAdapter<PublishListBean.DataBean.ResultsBean> {
        public MyPublishAdapter(List<PublishListBean.DataBean.ResultsBean> data) {
            super(data);
            addItemType(1, R.layout.item_publish_topic2);
            addItemType(2, R.layout.item_publish_picture2);
            addItemType(3, R.layout.item_publish_activity2);

        }

        @Override
        protected void convert(final BaseViewHolder holder, final PublishListBean.DataBean.ResultsBean item) {

            // All three cases fill the same header fields (avatar, department line, name, time,
            // read, comment and like counts) before their type-specific parts. Each field is set,
            // even to "", so a recycled row keeps nothing from its previous post.
            switch (holder.getItemViewType()) {
                case 1:
                    // 头像
                    String headImg = item.getHeadImg();

                    String department = item.getDepartment();
                    String profession = item.getProfession();
                    String name = item.getUserName();
                    String createTime = item.getCreateTime();
                    String msgContent = item.getMsgContent();
                    String rookieYear = item.getRookieYear();
                    int acPeopleCount = item.getReadCount();
                    int commentCount = item.getCommentCount();
                    int likeCount = item.getLikeCount();

                    ImageView imageView = holder.getView(R.id.iv_headView);
                    if (!TextUtils.isEmpty(headImg)){
                        // The avatar is drawn as a circle, with the default drawable as both
                        // placeholder and error image.
                        Glide.with(mContext).load(headImg).diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().placeholder(R.drawable.moren)
                                .error(R.drawable.moren).
                                crossFade().transform(new GlideCircleTransform(mContext)).into(imageView);
                    }else {
                        // Clearing the Glide request first stops an earlier load for this recycled
                        // view from landing after the default is shown.
                        Glide.clear(imageView);
                        imageView.setImageDrawable(null);
                        imageView.setBackgroundResource(R.drawable.moren);
                    }

                    String substring = "";
                    if (!TextUtils.isEmpty(rookieYear)){
                        // Same rule as the header's department line: rookie year "2015" with
                        // department "Art" and no profession gives "15Art".
                        substring= rookieYear.substring(2);
                    }
                    if (!TextUtils.isEmpty(profession)){
                        holder.setText(R.id.tv_system,substring+profession);
                    }else if (!TextUtils.isEmpty(department)){
                        holder.setText(R.id.tv_system,substring+department);
                    }else {
                        holder.setText(R.id.tv_system,"");
                    }
                    // 设置填充数据。
                    if (!TextUtils.isEmpty(name)){
                        holder.setText(R.id.tv_name,name);
                    }else {
                        holder.setText(R.id.tv_name,"");
                    }
                    MagicTextView tvContent = holder.getView(R.id.tv_content);
                    if (!TextUtils.isEmpty(msgContent)){
                        tvContent.setText(msgContent);
                    }else {
                        tvContent.setText("");
                    }
                    if (!TextUtils.isEmpty(createTime)){
                        // createTime is parsed with the pattern "yyyy-MM-dd HH:mm:ss" into a Unix
                        // timestamp, which is turned into a string for TimeUtils.getStandardDate
                        // to format.
                        long second = TimeUtils.beijingTime2UnixTimestamp(createTime,"yyyy-MM-dd HH:mm:ss");
                        String standardDate = TimeUtils.getStandardDate(second+"");
                        holder.setText(R.id.tv_start_time,standardDate);
                    }else {
                        holder.setText(R.id.tv_start_time,"");
                    }
                    // Zero and negative counts both show "0"; other numbers are converted to text
                    // before setText.
                    if (acPeopleCount>0){
                        holder.setText(R.id.tv_readNum,acPeopleCount+"");
                    }else{
                        holder.setText(R.id.tv_readNum,"0");
                    }
                    if (commentCount>0){
                        holder.setText(R.id.tv_CommentNum,commentCount+"");
                    }else{
                        holder.setText(R.id.tv_CommentNum,"0");
                    }
                    if (likeCount>0){
                        holder.setText(R.id.tv_LinkNum,likeCount+"");
                    }else{
                        holder.setText(R.id.tv_LinkNum,"0");
                    }
                    AutoLinearLayout cardView = holder.getView(R.id.cardView);
                    // Topic rows open PublishTopicActivity with the post's user id and message id
                    // as strings.
                    cardView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent();
                            intent.setClass(MyPageActivity.this, PublishTopicActivity.class);
                            intent.putExtra("userId", "" + item.getUserId());
                            intent.putExtra("msgId", "" + item.getMsgId());
                            startActivity(intent);
                            overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                        }
                    });

                    ImageView imDown = holder.getView(R.id.im_down);
                    imDown.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // getPosition is read at click time, so the row removed is wherever
                            // the item sits then, not where it was when bound.
                            DeletePublish(mUserId,item.getMsgId(),holder.getPosition());
                        }
                    });
                    break;
                case 2:

                    String imgPath = item.getImgPath();
                    String headImg2= item.getHeadImg();
                    String department2 = item.getDepartment();
                    String profession2 = item.getProfession();
                    String rookieYear2 = item.getRookieYear();
                    String name2 = item.getUserName();
                    String createTime2 = item.getCreateTime();
                    String msgContent2 = item.getMsgContent();
                    int acPeopleCount2 = item.getReadCount();
                    int commentCount2 = item.getCommentCount();
                    int likeCount2 = item.getLikeCount();

                    ImageView imageView2 = holder.getView(R.id.iv_headView);
                    if (!TextUtils.isEmpty(headImg2)){
                        Glide.with(mContext).load(headImg2).diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().placeholder(R.drawable.moren)
                                .error(R.drawable.moren).
                                crossFade().transform(new GlideCircleTransform(mContext)).into(imageView2);
                    }else {
                        Glide.clear(imageView2);
                        imageView2.setImageDrawable(null);
                        imageView2.setBackgroundResource(R.drawable.moren);
                    }

                    String substring2 = "";
                    if (!TextUtils.isEmpty(rookieYear2)){
                        substring2 = rookieYear2.substring(2);
                    }

                    if (!TextUtils.isEmpty(profession2)){
                        holder.setText(R.id.tv_system,substring2+profession2);
                    }else if (!TextUtils.isEmpty(department2)){
                        holder.setText(R.id.tv_system,substring2+department2);
                    }else {
                        holder.setText(R.id.tv_system,"");
                    }
                    // 设置填充数据。
                    if (!TextUtils.isEmpty(name2)){
                        holder.setText(R.id.tv_name,name2);
                    }else {
                        holder.setText(R.id.tv_name,"");
                    }
                    // 动态
                    MagicTextView tvContent2= holder.getView(R.id.tv_content);
                    if (!TextUtils.isEmpty(msgContent2)){
                        // Unlike topic rows, picture-row text goes through
                        // UrlUtils.formatUrlString before it is shown.
                        tvContent2.setText(UrlUtils.formatUrlString(msgContent2));
                    }else {
                        tvContent2.setText("");
                    }
                    if (!TextUtils.isEmpty(createTime2)){
                        // 时间
                        long second2 = TimeUtils.beijingTime2UnixTimestamp(createTime2,"yyyy-MM-dd HH:mm:ss");
                        String standardDate2 = TimeUtils.getStandardDate(second2+"");
                        holder.setText(R.id.tv_start_time,standardDate2);
                    }else {
                        holder.setText(R.id.tv_start_time,"");
                    }


                    if (acPeopleCount2>0){
                        holder.setText(R.id.tv_readNum,acPeopleCount2+"");
                    }else{
                        holder.setText(R.id.tv_readNum,"0");
                    }
                    if (commentCount2>0){
                        holder.setText(R.id.tv_CommentNum,commentCount2+"");
                    }else{
                        holder.setText(R.id.tv_CommentNum,"0");
                    }
                    if (likeCount2>0){
                        holder.setText(R.id.tv_LinkNum,likeCount2+"");
                    }else{
                        holder.setText(R.id.tv_LinkNum,"0");
                    }

                    BGANinePhotoLayout bgaNinePhotoLayout = holder.getView(R.id.npl_item_moment_photos);
                    // init and the delegate are set on every bind, so photo taps in any row reach
                    // onClickNinePhotoItem.
                    bgaNinePhotoLayout. init(MyPageActivity.this);
                    bgaNinePhotoLayout.setDelegate(MyPageActivity.this);

                    if (!TextUtils.isEmpty(imgPath)){
                        // The paths are comma-separated. For example, "a.jpg,b.jpg" gives two
                        // photos. When imgPath is empty, an empty list is set for this row.
                        String[] split = imgPath.split(",");
                        List<String> imgs2 = new ArrayList<>();
                        for (int i = 0; i < split.length; i++) {
                            imgs2.add(split[i]);
                        }
                        bgaNinePhotoLayout.setData((ArrayList<String>) imgs2);
                    }else {
                        // Setting an empty list clears photos left over from the previous post in
                        // a recycled row.
                        bgaNinePhotoLayout.setData(new ArrayList<String>());
                    }

                    AutoLinearLayout cardView2 = holder.getView(R.id.cardView);
                    cardView2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent();
                            // Picture rows open PublishPictureActivity with the same two extras as
                            // topic rows.
                            intent.setClass(MyPageActivity.this, PublishPictureActivity.class);
                            intent.putExtra("userId",""+item.getUserId());
                            intent.putExtra("msgId",""+item.getMsgId());
                            startActivity(intent);
                            overridePendingTransition(R.anim.activity_transle_enter,R.anim.activity_transle_out);

                        }
                    });

                    ImageView imDown2 = holder.getView(R.id.im_down);
                    imDown2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DeletePublish(mUserId,item.getMsgId(),holder.getPosition());
                        }
                    });
                    break;

                case 3:

                    String endTime = item.getEndTime();
                    item.getAcIntroduction();
                    String rookieYear3 = item.getRookieYear();
                    String profession3 = item.getProfession();
                    String acPlace = item.getAcPlace();
                    String acTitle = item.getAcTitle();
                    String imgPath3 = item.getImgPath();
                    String headImg3= item.getHeadImg();
                    String department3 = item.getDepartment();
                    String name3 = item.getUserName();
                    String createTime3 = item.getCreateTime();
                    int acPeopleCount3 = item.getReadCount();
                    int commentCount3= item.getCommentCount();
                    int likeCount3 = item.getLikeCount();


                    ImageView imageView3 = holder.getView(R.id.iv_headView);
                    if (!TextUtils.isEmpty(headImg3)){
                        Glide.with(mContext).load(headImg3).diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().placeholder(R.drawable.moren)
                                .error(R.drawable.moren).
                                crossFade().transform(new GlideCircleTransform(mContext)).into(imageView3);
                    }else {
                        Glide.clear(imageView3);
                        imageView3.setImageDrawable(null);
                        imageView3.setBackgroundResource(R.drawable.moren);
                    }

                    String substring3 = "";
                    if (!TextUtils.isEmpty(rookieYear3)){
                        substring3 = rookieYear3.substring(2);
                    }

                    if (!TextUtils.isEmpty(profession3)){
                        holder.setText(R.id.tv_system,substring3+profession3);
                    }else if (!TextUtils.isEmpty(department3)){
                        holder.setText(R.id.tv_system,substring3+department3);
                    }else {
                        holder.setText(R.id.tv_system,"");
                    }
                    // 设置填充数据。
                    if (!TextUtils.isEmpty(name3)){
                        holder.setText(R.id.tv_name,name3);
                    }else {
                        holder.setText(R.id.tv_name,"");
                    }

                    if (!TextUtils.isEmpty(createTime3)){
                        // 时间
                        long second3 = TimeUtils.beijingTime2UnixTimestamp(createTime3,"yyyy-MM-dd HH:mm:ss");
                        String standardDate3 = TimeUtils.getStandardDate(second3+"");
                        holder.setText(R.id.tv_start_time,standardDate3);
                    }else {
                        holder.setText(R.id.tv_start_time,"");
                    }


                    if (acPeopleCount3>0){
                        holder.setText(R.id.tv_readNum,acPeopleCount3+"");
                    }else{
                        holder.setText(R.id.tv_readNum,"0");
                    }
                    if (commentCount3>0){
                        holder.setText(R.id.tv_CommentNum,commentCount3+"");
                    }else{
                        holder.setText(R.id.tv_CommentNum,"0");
                    }
                    if (likeCount3>0){
                        holder.setText(R.id.tv_LinkNum,likeCount3+"");
                    }else{
                        holder.setText(R.id.tv_LinkNum,"0");
                    }
                    if (!TextUtils.isEmpty(acTitle)){
                        holder.setText(R.id.tv_title,acTitle);
                    }else{
                        holder.setText(R.id.tv_title,acTitle);
                    }
                    if (!TextUtils.isEmpty(acPlace)){
                        holder.setText(R.id.tv_place,acPlace);
                    }else{
                        holder.setText(R.id.tv_place,"");
                    }
                    // endTime is shown as the raw string, without the timestamp conversion used
                    // for createTime.
                    if (!TextUtils.isEmpty(endTime)){
                        holder.setText(R.id.tv_end_time,endTime);
                    }else{
                        holder.setText(R.id.tv_end_time,"");
                    }
                    ImageView image = holder.getView(R.id.iv_image);
                    // Only the first comma-separated path is loaded, cropped to fill the view. A
                    // value of "," splits into an empty array and gets the default background
                    // instead.
                    if (!TextUtils.isEmpty(imgPath3)){
                        String[] split = imgPath3.split(",");
                        if (split.length>0){
                            Glide.with(mContext).load(split[0]).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .centerCrop().into(image);
                        }else {
                            image.setBackgroundResource(R.drawable.default_hot_answer);
                        }
                    }else {
                        // With no path, the Glide request is cleared and the image emptied, so a
                        // recycled row drops the previous post's picture.
                        Glide.clear(image);
                        image.setImageDrawable(null);
                    }

                    AutoLinearLayout cardView3 = holder.getView(R.id.cardView);
                    cardView3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            Intent intent = new Intent();
                            // Activity rows also pass acId, both to PublishActivity here and to
                            // ActivityPublishActivity3 from the edit icon.
                            intent.setClass(MyPageActivity.this, PublishActivity.class);
                            intent.putExtra("userId",""+item.getUserId());
                            intent.putExtra("msgId",""+item.getMsgId());
                            intent.putExtra("acId",""+item.getAcId());
                            startActivity(intent);
                            overridePendingTransition(R.anim.activity_transle_enter,R.anim.activity_transle_out);
                        }
                    });
                    ImageView ivEdit = holder.getView(R.id.iv_edit);
                    ivEdit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The edit screen gets only msgId and acId, and no userId.
                            Intent intent = new Intent();
                            intent.putExtra("msgId",""+item.getMsgId());
                            intent.putExtra("acId",""+item.getAcId());
                            intent.setClass(MyPageActivity.this,ActivityPublishActivity3.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.activity_transle_enter,R.anim.activity_transle_out);

                        }
                    });
                    ImageView imDown3 = holder.getView(R.id.im_down);
                    imDown3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // All three row types delete through the activity's DeletePublish with
                            // the signed-in user's id.
                            DeletePublish(mUserId,item.getMsgId(),holder.getPosition());
                        }
                    });

                    break;
            }
        }
    }
}
