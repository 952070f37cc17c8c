/*
 * Shows one circle: a header with its name, owner, creation time, introduction, avatar and member
 * count, above a paged list of posts in three layouts. From here the user can join or leave,
 * report, manage, list activities, open members and preview photos. onCreate runs init, then
 * starts loadHeadData and loadData, whose RxJava results arrive on the main thread. The header
 * response fills fields that later drive joinCircle and the owner-only buttons, and the list
 * response installs CircleDetailAdapter, which onLoadMoreRequested extends through the shared page
 * counter. Most actions first read the stored "Nju_isLogin" flag, treating true (also its default)
 * as signed out and opening LoginActivity with request code 1; each RxJava Subscription is handed
 * to addSubscription.
 */
package com.norbetor.activity.circle;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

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
import com.norbetor.activity.user.ActivityListActivity;
import com.norbetor.activity.user.LoginActivity;
import com.norbetor.activity.user.MyPageActivity;
import com.norbetor.activity.user.OtherPageActivity;
import com.norbetor.base.BaseActivity;
import com.norbetor.bean.BaseBean;
import com.norbetor.bean.circle.CircleDetailBean;
import com.norbetor.bean.main.FirstPageBean;
import com.norbetor.constant.NetApi;
import com.norbetor.netWork.NetWork;
import com.norbetor.util.CheckForAllUtils;
import com.norbetor.util.SharedPrefsUtil;
import com.norbetor.util.TimeUtils;
import com.norbetor.util.ToastUtils;
import com.norbetor.util.UrlUtils;
import com.norbetor.widget.EditText.PayPwdEditText;
import com.norbetor.widget.GlideCircleTransform;
import com.norbetor.widget.MagicTextView;
import com.norbetor.widget.manager.FullyLinearLayoutManager;
import com.sdsmdg.tastytoast.TastyToast;
import com.telrofen.cmnObject.net.HttpCallback;
import com.telrofen.cmnObject.net.HttpManager;
import com.telrofen.cmnObject.ui.VerticalRecycleView;
import com.telrofen.cmnObject.util.LogUtil;
import com.telrofen.cmnObject.util.ToastOpt;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The activity is its own click listener for the header, its own delegate for nine-photo taps and
 * the adapter's load-more listener, so all of these callbacks share the fields below.
 */
public class CircleDetailActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks, BGANinePhotoLayout.Delegate, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * The views from here down are filled by CircleDetailActivity$$ViewBinder through their ids,
     * and they are null before binding and after unbinding.
     */
    @Bind(R.id.recyclerView)
    VerticalRecycleView mRecyclerView;
    @Bind(R.id.ll_back)
    LinearLayout mLlBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_sub_title)
    TextView mTvSubTitle;
    @Bind(R.id.tv_circle_name)
    TextView mTvCircleName;
    @Bind(R.id.tv_publish_time)
    TextView mTvPublishTime;
    @Bind(R.id.iv_list)
    ImageView mIvList;
    @Bind(R.id.iv_inform)
    ImageView mIvInform;
    @Bind(R.id.iv_manage)
    ImageView mIvManage;
    @Bind(R.id.tv_number)
    TextView mTvNumber;
    @Bind(R.id.tv_person)
    TextView mTvPerson;
    @Bind(R.id.iv_headImage1)
    ImageView mIvHeadImage1;
    @Bind(R.id.relativeLayout_more_person)
    RelativeLayout mRelativeLayoutMorePerson;
    /**
     * Its text is the state joinCircle acts on: "加入" leads to joining and "已加入" to leaving, so
     * every path that changes membership must also rewrite this label.
     */
    @Bind(R.id.tv_right)
    TextView mTvJoin;
    @Bind(R.id.relativetop)
    RelativeLayout mRelativetop;
    @Bind(R.id.tv_refresh)
    TextView mTvRefresh;
    /**
     * Shown in place of the header when there is no network; only a successful header or list
     * response hides it again.
     */
    @Bind(R.id.relative_no_net)
    AutoRelativeLayout mAutoRelativeNoNet;
    /**
     * The header values are copied from the last header response by getCircleDetailUserInfo and
     * are not cleared between loads.
     */
    private String circleName;
    private String createTime;
    private String userName;
    private String headImg;
    /**
     * The signed-in user's id, or "" when the login flag reads signed out. init sets it, and it is
     * compared with post authors and the circle's userId.
     */
    private String mUserId;
    private CircleDetailAdapter mAdapter;
    /**
     * The current list page, counted from 1. loadData resets it to 1, and onLoadMoreRequested
     * advances it and steps it back on error. rows is sent unchanged as the page size, 15, with
     * every list request.
     */
    private int page = 1;
    private int rows = 15;
    /**
     * The nine-photo layout that was last tapped. It is kept so that photoPreviewWrapper, when
     * re-run after the permission is granted, still knows which photos to show.
     */
    private BGANinePhotoLayout mCurrentClickNpl;
    private static final int REQUEST_CODE_PERMISSION_PHOTO_PREVIEW = 1;
    /**
     * The footer added when a load-more page comes back empty.
     */
    private View notLoadingView;
    /**
     * The flags come from the header response. isOrNotJoin "0" sets the "已加入" label and "1" sets
     * "加入"; permissionType "1" makes joinCircle open the code dialog and "0" makes it join
     * directly.
     */
    private String isOrNotJBlack;
    private String isOrNotJoin;
    private String permissionType;
    /**
     * The "userId" extra from the launching Intent. It is sent with each list request and compared
     * with mUserId to choose between the owner's buttons and the join and report buttons.
     */
    private String userId;
    private String circleId;
    /**
     * The member count from the header response; onActivityResult later replaces only the
     * displayed text, not this field.
     */
    private int cirUserCount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_circle_detail2;
    }

    /**
     * init must run before either request, because both requests read mUserId, userId and
     * circleId, which init sets. When offline, the header and member row are hidden, and the
     * refresh text gets a listener that retries both requests.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        // The connectivity check runs once, at creation; the offline branch depends only on the
        // retry listener below to recover.
        if (CheckForAllUtils.isNetworkConnected(this)) {

            loadData();
            loadHeadData();
        } else {
            mRelativetop.setVisibility(View.GONE);
            mRelativeLayoutMorePerson.setVisibility(View.GONE);
            mAutoRelativeNoNet.setVisibility(View.VISIBLE);
            // A retry that fails leaves the no-net panel showing, because only the success
            // branches of the two requests hide it.
            mTvRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadData();
                    loadHeadData();
                }
            });
        }
    }

    /**
     * Reads the login state and the Intent extras and wires the header clicks. The join and leave
     * paths call it again so that mUserId follows a change in login state; repeated calls just
     * replace the same listeners.
     */
    private void init() {
        // A true flag, including the default when nothing is stored, means signed out. mUserId
        // then becomes "" rather than null, so the later equals calls made on it do not throw.
        if (SharedPrefsUtil.getValue(this, "Nju_isLogin", true)) {
            mUserId = "";

        } else {
            mUserId = mApp.getUser_2().getUserId();
        }
        // Both extras are read every time init runs. Without them the header and list requests are
        // sent with null ids.
        userId = getIntent().getStringExtra("userId");
        circleId = getIntent().getStringExtra("circleId");
        mIvInform.setOnClickListener(this);
        mIvManage.setOnClickListener(this);
        mIvList.setOnClickListener(this);
        mLlBack.setOnClickListener(this);
        mRecyclerView.setLayoutManager(new FullyLinearLayoutManager(this));
    }

    /**
     * Fetches the header on an IO thread and handles it on the main thread. Only code "0" is
     * applied; any other code leaves the header as it is, and an error shows a toast without
     * changing the panels.
     */
    private void loadHeadData() {
        // The header request is keyed by the current user (mUserId, "" when signed out) and
        // circleId, while loadData sends the Intent's userId instead.
        Subscription subscription = NetWork.getApi().getCirlceDetailUserInfo(mUserId, circleId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CircleDetailBean>() {
                    @Override
                    public void call(CircleDetailBean circleDetailBean) {
                        if (circleDetailBean.getCode().equals("0")) {
                            mRelativetop.setVisibility(View.VISIBLE);
                            mRelativeLayoutMorePerson.setVisibility(View.VISIBLE);
                            mAutoRelativeNoNet.setVisibility(View.GONE);
                            getCircleDetailUserInfo(circleDetailBean.getData().getCircle());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtils.showToast(CircleDetailActivity.this, "加载失败");
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Reloads the list from page 1, and getData then swaps in a new adapter, so any pages appended
     * by load-more are dropped. join, leave and shield all call this to refresh. Errors are
     * ignored, leaving the current list and panels unchanged.
     */
    private void loadData() {
        // Resetting before the request means that a later load-more asks for page 2 again, not for
        // the page after the discarded ones.
        page = 1;
        Subscription subscription = NetWork.getApi().getCircleDetailListInfo(userId, circleId, page, rows).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FirstPageBean>() {
                    @Override
                    public void call(FirstPageBean firstPageBean) {
                        if (firstPageBean.getCode().equals("0")) {
                            mRelativetop.setVisibility(View.VISIBLE);
                            mRelativeLayoutMorePerson.setVisibility(View.VISIBLE);
                            mAutoRelativeNoNet.setVisibility(View.GONE);
                            getData(firstPageBean.getData().getResults());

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
     * Creates a new adapter for each first-page load and registers this activity for load-more. A
     * null or empty result leaves whichever adapter was already attached, so mAdapter stays null
     * if the very first load is empty.
     */
    private void getData(List<FirstPageBean.DataBean.ResultsBean> results) {
        if (results != null && results.size() > 0) {
            // A fresh adapter rather than replacing the data keeps mAdapter and the RecyclerView
            // pointing at the same instance, which onLoadMoreRequested appends to.
            mAdapter = new CircleDetailAdapter(results);
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.setOnLoadMoreListener(this);
        }
    }


    /**
     * Copies the header response into fields and views. It also wires the join button and member
     * row, which init does not, so those two respond to clicks only after header data has arrived.
     */
    private void getCircleDetailUserInfo(CircleDetailBean.DataBean.CircleBean circle) {

        // The other four listeners repeat init's; setting them again replaces the same listener
        // rather than adding another.
        mTvJoin.setOnClickListener(this);
        mRelativeLayoutMorePerson.setOnClickListener(this);
        mIvInform.setOnClickListener(this);
        mIvManage.setOnClickListener(this);
        mIvList.setOnClickListener(this);
        mLlBack.setOnClickListener(this);
        circleName = circle.getCircleName();
        createTime = circle.getCreateTime();
        userName = circle.getUserName();
        cirUserCount = circle.getCirUserCount();
        headImg = circle.getHeadImg();
        isOrNotJoin = circle.getIsOrNotJoin();
        permissionType = circle.getPermissionType();
        isOrNotJBlack = circle.getIsOrNotJBlack();
        // Zero and negative counts both display "0"; for example 12 shows "12" and -1 shows "0".
        if (cirUserCount > 0) {
            mTvNumber.setText(cirUserCount + "");
        } else {
            mTvNumber.setText("0");
        }
        String circleIntroduction = circle.getCircleIntroduction();
        if (!TextUtils.isEmpty(circleIntroduction)) {
            mTvSubTitle.setText(circleIntroduction);
        } else {
            mTvSubTitle.setText("");
        }

        // With an avatar URL, Glide loads it as a bitmap, crops it to a circle through
        // GlideCircleTransform and shows the default drawable until the image is ready. Without a
        // URL, that drawable is set as the background instead.
        if (!TextUtils.isEmpty(headImg)) {
            Glide.with(this).load(headImg).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.moren).transform(new GlideCircleTransform(this)).into(mIvHeadImage1);
        } else {
            mIvHeadImage1.setBackgroundResource(R.drawable.moren);
        }
        mTvTitle.setText(circleName);
        if (!TextUtils.isEmpty(createTime)) {
            mTvPublishTime.setText(createTime);
        } else {
            mTvPublishTime.setText("");
        }
        // The view named for the circle name shows the owner's userName; the circle name itself
        // goes to mTvTitle.
        mTvCircleName.setText(userName);

        // the circle's owner manages it, everyone else can join or report it
        if (userId.equals(mUserId)) {
            // Because mUserId is "" when signed out, this branch runs for a signed-in user whose
            // id matches the Intent's userId, and otherwise only if that extra is itself "".
            mTvJoin.setVisibility(View.GONE);
            mIvInform.setVisibility(View.GONE);
            mIvManage.setVisibility(View.VISIBLE);
        } else {
            mIvManage.setVisibility(View.GONE);
            mIvInform.setVisibility(View.VISIBLE);
            mTvJoin.setVisibility(View.VISIBLE);
        }

        // Any other value, or an empty one, keeps whatever label the button already had, such as
        // the layout's default or an earlier label.
        if (!TextUtils.isEmpty(isOrNotJoin)) {
            if (isOrNotJoin.equals("0")) {
                mTvJoin.setText("已加入");
            } else if (isOrNotJoin.equals("1")) {
                mTvJoin.setText("加入");
            }
        }
    }

    /**
     * Dispatches header clicks by view id. Every branch except back first checks the login flag;
     * when it reads signed out, the branch opens LoginActivity with request code 1 and returns
     * without running the action.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                // Result code 52 reaches the caller only if it started this screen for a result.
                setResult(52);
                finish();

                break;
            case R.id.tv_right:
                // joinCircle repeats this same check, so this early return is what adds the slide
                // transition on the way to the login screen.
                if (SharedPrefsUtil.getValue(this, "Nju_isLogin", true)) {
                    Intent intent2 = new Intent(this, LoginActivity.class);
                    startActivityForResult(intent2, 1);
                    overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                    return;
                }
                joinCircle();

                break;
            case R.id.iv_manage:
                if (SharedPrefsUtil.getValue(this, "Nju_isLogin", true)) {
                    Intent intent2 = new Intent(this, LoginActivity.class);
                    startActivityForResult(intent2, 1);
                    overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                    return;
                }
                // The manage screen receives only circleId; it is started without a result, so
                // changes made there reach this screen only through a later reload.
                Intent intent = new Intent();
                intent.setClass(this, CreateCircle3Activity.class);
                intent.putExtra("circleId", circleId);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                break;
            case R.id.iv_inform:
                if (SharedPrefsUtil.getValue(this, "Nju_isLogin", true)) {
                    Intent intent2 = new Intent(this, LoginActivity.class);
                    startActivityForResult(intent2, 1);
                    overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                    return;
                }
                // reportType "1" with circleId as passiveId reports the circle itself. The post
                // menus in the adapter report authors with "0" and the author's id.
                Intent formIntent = new Intent();
                formIntent.setClass(CircleDetailActivity.this, ReportActivity.class);
                formIntent.putExtra("userId", mUserId);
                formIntent.putExtra("passiveId", circleId);
                formIntent.putExtra("reportType", "1");
                startActivity(formIntent);
                overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                break;
            case R.id.iv_list:
                if (SharedPrefsUtil.getValue(this, "Nju_isLogin", true)) {
                    Intent intent2 = new Intent(this, LoginActivity.class);
                    startActivityForResult(intent2, 1);
                    overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                    return;
                }
                Intent intent1 = new Intent();
                intent1.setClass(this, ActivityListActivity.class);
                intent1.putExtra("userId", userId);
                intent1.putExtra("circleId", circleId);
                startActivity(intent1);
                overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                break;
            case R.id.relativeLayout_more_person:
                if (SharedPrefsUtil.getValue(this, "Nju_isLogin", true)) {
                    Intent intent2 = new Intent(this, LoginActivity.class);
                    startActivityForResult(intent2, 1);
                    overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                    return;
                }
                // Request code 0 pairs with onActivityResult, which takes the updated member count
                // back from the member screen.
                Intent upIntent = new Intent();
                upIntent.setClass(this, UpdateCircleMemberActivity.class);
                upIntent.putExtra("userId", userId);
                upIntent.putExtra("circleId", circleId);
                startActivityForResult(upIntent, 0);
                overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);

                break;
            default:
                break;
        }
    }

    /**
     * Only the member screen's result (request 0, result 1) is handled. It carries the new count
     * as the "count" string extra, for example "8", which replaces the header number. Results for
     * login (1) and the post screens (40, 41, 48) are not acted on here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == 1) {
            Bundle extras = data.getExtras();
            String count = extras.getString("count");
            mTvNumber.setText(count);
        }
    }

    /**
     * Broadcasts "action.refresh" on every destroy, whatever changed, so that any receiver
     * registered for that action can reload; it is sent before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        sendBroadcast(new Intent("action.refresh"));
        super.onDestroy();
    }

    /**
     * Finishes with the activity_go_out and activity_go_in animation pair instead of the slide
     * pair used for forward navigation.
     */
    @Override
    protected void onBack() {
        super.onBack();
        finish();
        overridePendingTransition(R.anim.activity_go_out, R.anim.activity_go_in);
    }

    /**
     * A multi-type adapter over the post results. BaseMultiItemQuickAdapter takes each item's type
     * from the item itself to choose one of the layouts registered in the constructor, and convert
     * fills the views of that layout. Every click handler it creates captures the item and calls
     * back into the activity.
     */
    public class CircleDetailAdapter extends BaseMultiItemQuickAdapter<FirstPageBean.DataBean.ResultsBean> {
        public CircleDetailAdapter(List<FirstPageBean.DataBean.ResultsBean> data) {
            super(data);

            // 1: topic, 2: picture, 3: activity
            addItemType(1, R.layout.item_publish_topic);
            addItemType(2, R.layout.item_publish_picture);
            addItemType(3, R.layout.item_publish_activity);
        }

        /**
         * Called each time a row is bound. Because rows are recycled, each text view gets a value
         * in both branches, empty text included, and avatars are cleared when there is no URL, so
         * an earlier item's text or avatar does not stay visible.
         */
        @Override
        protected void convert(BaseViewHolder helper, FirstPageBean.DataBean.ResultsBean item) {

            switch (helper.getItemViewType()) {
                case 1:
                    final String headImg = item.getHeadImg();
                    final String department = item.getDepartment();
                    String profession = item.getProfession();
                    String rookieYear = item.getRookieYear();
                    final String userName = item.getUserName();
                    String createTime = item.getCreateTime();
                    String msgContent = item.getMsgContent();
                    int readCount = item.getReadCount();
                    int commentCount = item.getCommentCount();
                    int likeCount = item.getLikeCount();
                    ImageView headImage = helper.getView(R.id.iv_headView);
                    // Glide.clear cancels any pending load for the recycled view before the
                    // default drawable is shown, so an earlier item's avatar cannot arrive into it
                    // later.
                    if (!TextUtils.isEmpty(headImg)) {
                        Glide.with(mContext).load(headImg).diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().placeholder(R.drawable.moren).error(R.drawable.moren).crossFade().transform(new GlideCircleTransform(mContext)).into(headImage);
                    } else {
                        Glide.clear(headImage);
                        headImage.setImageDrawable(null);
                        headImage.setBackgroundResource(R.drawable.moren);
                    }
                    // Opens MyPageActivity when the author is the current user, and otherwise
                    // OtherPageActivity with the author's id. When signed out, mUserId is "", so
                    // the second path is taken.
                    headImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mUserId.equals(item.getUserId())) {
                                Intent intent = new Intent();
                                intent.setClass(CircleDetailActivity.this, MyPageActivity.class);
                                CircleDetailActivity.this.startActivity(intent);
                                overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                            } else {
                                Intent intent = new Intent();
                                intent.setClass(CircleDetailActivity.this, OtherPageActivity.class);
                                intent.putExtra("userId", item.getUserId());
                                CircleDetailActivity.this.startActivity(intent);
                                overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                            }
                        }
                    });
                    // The author line is the year without its first two characters, followed by
                    // the profession, or by the department when the profession is empty. For
                    // example, "2016" with "Law" gives "16Law". substring(2) needs a year of at
                    // least two characters.
                    String subString = "";
                    if (!TextUtils.isEmpty(rookieYear)) {
                        subString = rookieYear.substring(2);
                    }
                    if (!TextUtils.isEmpty(profession)) {
                        helper.setText(R.id.tv_system, subString + profession);
                    } else {
                        if (!TextUtils.isEmpty(department)) {
                            helper.setText(R.id.tv_system, subString + department);
                        } else {
                            helper.setText(R.id.tv_system, "");
                        }
                    }

                    if (!TextUtils.isEmpty(userName)) {
                        helper.setText(R.id.tv_name, userName);
                    } else {
                        helper.setText(R.id.tv_name, "");
                    }


                    MagicTextView tvContent = helper.getView(R.id.tv_content);
                    if (!TextUtils.isEmpty(msgContent)) {
                        tvContent.setText(UrlUtils.formatUrlString(msgContent));
                    } else {
                        tvContent.setText("");
                    }
                    // createTime is parsed with the pattern yyyy-MM-dd HH:mm:ss into a Unix
                    // timestamp, which TimeUtils.convertTimeToFormat then turns into the displayed
                    // text.
                    if (!TextUtils.isEmpty(createTime)) {
                        String standardDate = TimeUtils.convertTimeToFormat(TimeUtils.beijingTime2UnixTimestamp(createTime, "yyyy-MM-dd HH:mm:ss"));
                        helper.setText(R.id.tv_start_time, standardDate);

                    } else {

                        helper.setText(R.id.tv_start_time, "");
                    }


                    // Each counter shows its value when positive and "0" otherwise; for example 5
                    // reads shows "5" and 0 shows "0".
                    if (readCount > 0) {
                        helper.setText(R.id.tv_readNum, readCount + "");
                    } else {
                        helper.setText(R.id.tv_readNum, "0");
                    }
                    if (commentCount > 0) {
                        helper.setText(R.id.tv_CommentNum, commentCount + "");
                    } else {
                        helper.setText(R.id.tv_CommentNum, "0");
                    }
                    if (likeCount > 0) {
                        helper.setText(R.id.tv_LinkNum, likeCount + "");
                    } else {
                        helper.setText(R.id.tv_LinkNum, "0");
                    }
                    // Opens the topic with request code 40; the picture and activity cards use 41
                    // and 48, none of which onActivityResult handles.
                    AutoLinearLayout cardView = helper.getView(R.id.cardView);
                    cardView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(CircleDetailActivity.this, PublishTopicActivity.class);
                            intent.putExtra("userId", item.getUserId());
                            intent.putExtra("msgId", item.getMsgId());
                            CircleDetailActivity.this.startActivityForResult(intent, 40);
                            overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                        }
                    });
                    // The more button is hidden on the user's own posts. equals is called on the
                    // item's userId, so that id must not be null.
                    final ImageView imDown = helper.getView(R.id.im_down);
                    if (item.getUserId().equals(mUserId)) {
                        imDown.setVisibility(View.GONE);
                    } else {
                        imDown.setVisibility(View.VISIBLE);
                        imDown.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A tap while signed out goes to login, and the menu is not shown.
                                if (SharedPrefsUtil.getValue(CircleDetailActivity.this, "Nju_isLogin", true)) {
                                    Intent intent = new Intent(CircleDetailActivity.this, LoginActivity.class);
                                    CircleDetailActivity.this.startActivityForResult(intent, 1);
                                    overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                                    return;
                                }
                                String report = mContext.getResources().getString(R.string.report);
                                String pingbi = mContext.getResources().getString(R.string.update_pingbi);
                                // The menu order fixes the positions the listener switches on:
                                // position 0 opens a user report (reportType "0", with the author
                                // as passiveId), and position 1 calls shield for the author.
                                List<String> datas = new ArrayList<>();
                                datas.add("举报");
                                datas.add("屏蔽");
                                // The cancel entry is passed separately, so only the two entries
                                // in datas reach onItemClick with positions 0 and 1.
                                DialogUIUtils.showBottomSheetAndCancel(CircleDetailActivity.this, datas, "取消", new DialogUIItemListener() {
                                    @Override
                                    public void onItemClick(CharSequence text, int position) {
                                        switch (position) {
                                            case 0://举报
                                                Intent intent = new Intent(mContext, ReportActivity.class);
                                                intent.putExtra("userId", mUserId);
                                                intent.putExtra("passiveId", item.getUserId() + "");
                                                intent.putExtra("reportType", "0");
                                                CircleDetailActivity .this.startActivity(intent);
                                                overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                                                break;
                                            case 1://屏蔽
                                                shield(item.getUserId());

                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                }).show();
                            }
                        });
                    }
                    break;
                // Picture rows use the same author, content, time and counter rules as topic rows,
                // and add the nine-photo grid.
                case 2:
                    String imgPath = item.getImgPath();
                    final String headImg1 = item.getHeadImg();
                    final String department1 = item.getDepartment();
                    String profession1 = item.getProfession();
                    String rookieYear1 = item.getRookieYear();
                    final String userName1 = item.getUserName();
                    String createTime1 = item.getCreateTime();
                    String msgContent1 = item.getMsgContent();
                    int readCount1 = item.getReadCount();
                    int commentCount1 = item.getCommentCount();
                    int likeCount1 = item.getLikeCount();
                    ImageView headImage1 = helper.getView(R.id.iv_headView);
                    if (!TextUtils.isEmpty(headImg1)) {
                        Glide.with(mContext).load(headImg1).diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().placeholder(R.drawable.moren).error(R.drawable.moren).crossFade().transform(new GlideCircleTransform(mContext)).into(headImage1);
                    } else {
                        Glide.clear(headImage1);
                        headImage1.setImageDrawable(null);
                        headImage1.setBackgroundResource(R.drawable.moren);
                    }
                    // Signed-out users are sent to login; otherwise the own-profile or
                    // other-profile choice follows the same rule as in the topic row.
                    headImage1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (SharedPrefsUtil.getValue(CircleDetailActivity.this, "Nju_isLogin", true)) {
                                Intent intent = new Intent(CircleDetailActivity.this, LoginActivity.class);
                                CircleDetailActivity.this.startActivityForResult(intent, 1);
                                overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                            } else {
                                if (mUserId.equals(item.getUserId())) {
                                    Intent intent = new Intent();
                                    intent.setClass(CircleDetailActivity.this, MyPageActivity.class);
                                    CircleDetailActivity.this.startActivity(intent);
                                    overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                                } else {
                                    Intent intent = new Intent();
                                    intent.setClass(CircleDetailActivity.this, OtherPageActivity.class);
                                    intent.putExtra("userId", item.getUserId());
                                    CircleDetailActivity.this.startActivity(intent);
                                    overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                                }
                            }
                        }
                    });
                    String subString1 = "";
                    if (!TextUtils.isEmpty(rookieYear1)) {
                        subString1 = rookieYear1.substring(2);
                    }
                    if (!TextUtils.isEmpty(profession1)) {
                        helper.setText(R.id.tv_system, subString1 + profession1);
                    } else {
                        if (!TextUtils.isEmpty(department1)) {
                            helper.setText(R.id.tv_system, subString1 + department1);
                        } else {
                            helper.setText(R.id.tv_system, "");
                        }
                    }

                    if (!TextUtils.isEmpty(userName1)) {

                        helper.setText(R.id.tv_name, userName1);
                    } else {

                        helper.setText(R.id.tv_name, "");
                    }

                    TextView tvContent1 = helper.getView(R.id.tv_content);

                    if (!TextUtils.isEmpty(msgContent1)) {
                        tvContent1.setText(UrlUtils.formatUrlString(msgContent1));
                    } else {
                        tvContent1.setText("");
                    }
                    if (!TextUtils.isEmpty(createTime1)) {
                        String standardDate1 = TimeUtils.convertTimeToFormat(TimeUtils.beijingTime2UnixTimestamp(createTime1, "yyyy-MM-dd HH:mm:ss"));
                        helper.setText(R.id.tv_start_time, standardDate1);
                    } else {
                        helper.setText(R.id.tv_start_time, "");
                    }


                    if (readCount1 > 0) {
                        helper.setText(R.id.tv_readNum, readCount1 + "");
                    } else {
                        helper.setText(R.id.tv_readNum, "0");
                    }
                    if (commentCount1 > 0) {
                        helper.setText(R.id.tv_CommentNum, commentCount1 + "");
                    } else {
                        helper.setText(R.id.tv_CommentNum, "0");
                    }
                    if (likeCount1 > 0) {
                        helper.setText(R.id.tv_LinkNum, likeCount1 + "");
                    } else {
                        helper.setText(R.id.tv_LinkNum, "0");
                    }
                    // init and setDelegate run on every bind because the grid may be recycled.
                    // Taps on it then arrive at onClickNinePhotoItem.
                    BGANinePhotoLayout bgaNinePhotoLayout = helper.getView(R.id.npl_item_moment_photos);
                    bgaNinePhotoLayout.init(CircleDetailActivity.this);
                    bgaNinePhotoLayout.setDelegate(CircleDetailActivity.this);
                    if (!TextUtils.isEmpty(imgPath)) {
                        // imgPath is a comma-separated list of URLs, so "a.jpg,b.jpg" becomes two
                        // photos in the grid.
                        String[] split = imgPath.split(",");
                        ArrayList<String> imgs = new ArrayList<>();
                        for (int i = 0; i < split.length; i++) {
                            imgs.add(split[i]);
                        }
                        bgaNinePhotoLayout.setData(imgs);
                    }
                    ImageView imDown1 = helper.getView(R.id.im_down);
                    if (item.getUserId().equals(mUserId)) {
                        imDown1.setVisibility(View.GONE);
                    } else {

                        imDown1.setVisibility(View.VISIBLE);
                        imDown1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (SharedPrefsUtil.getValue(CircleDetailActivity.this, "Nju_isLogin", true)) {
                                    Intent intent = new Intent(CircleDetailActivity.this, LoginActivity.class);
                                    CircleDetailActivity.this.startActivityForResult(intent, 1);
                                    overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                                    return;
                                }
                                String report = mContext.getResources().getString(R.string.report);
                                String pingbi = mContext.getResources().getString(R.string.update_pingbi);
                                String cancel = "";
                                if (item.getIsNotAtten().equals("0")) {
                                    cancel = mContext.getResources().getString(R.string.cancel_follow);
                                } else if (item.getIsNotAtten().equals("1")) {
                                    cancel = mContext.getResources().getString(R.string.follow2);
                                }
                                // The same two-entry menu as the topic row, with the same
                                // positions.
                                List<String> datas = new ArrayList<>();
                                datas.add("举报");
                                datas.add("屏蔽");
                                DialogUIUtils.showBottomSheetAndCancel(CircleDetailActivity.this, datas, "取消", new DialogUIItemListener() {
                                    @Override
                                    public void onItemClick(CharSequence text, int position) {
                                        switch (position) {
                                            case 0://举报
                                                Intent intent = new Intent(mContext, ReportActivity.class);
                                                intent.putExtra("userId", mUserId);
                                                intent.putExtra("passiveId", item.getUserId() + "");
                                                intent.putExtra("reportType", "0");
                                                CircleDetailActivity.this.startActivity(intent);
                                                overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                                                break;
                                            case 1://屏蔽
                                                shield(item.getUserId());
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                }).show();
                            }
                        });

                    }
                    // Picture posts open PublishPictureActivity with request code 41.
                    AutoLinearLayout cardView1 = helper.getView(R.id.cardView);
                    cardView1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(CircleDetailActivity.this, PublishPictureActivity.class);
                            intent.putExtra("userId", item.getUserId());
                            intent.putExtra("msgId", item.getMsgId());
                            CircleDetailActivity.this.startActivityForResult(intent, 41);
                            overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                        }
                    });


                    break;
                // Activity rows show the title, place, end time and a cover image in place of the
                // post content, and have no like counter.
                case 3:
                    String acTitle = item.getAcTitle();
                    final String headImg2 = item.getHeadImg();
                    String endTime2 = item.getEndTime();
                    String acPlace = item.getAcPlace();
                    String imgPath2 = item.getImgPath();
                    final String rookieYear2 = item.getRookieYear();
                    final String profession2 = item.getProfession();
                    final String department2 = item.getDepartment();
                    final String userName2 = item.getUserName();
                    String createTime2 = item.getCreateTime();
                    int readCount2 = item.getReadCount();
                    int commentCount2 = item.getCommentCount();
                    ImageView headImage2 = helper.getView(R.id.iv_headView);
                    if (!TextUtils.isEmpty(headImg2)) {
                        Glide.with(mContext).load(headImg2).diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().placeholder(R.drawable.moren).error(R.drawable.moren).crossFade().transform(new GlideCircleTransform(mContext)).into(headImage2);
                    } else {
                        Glide.clear(headImage2);
                        headImage2.setImageDrawable(null);
                        headImage2.setBackgroundResource(R.drawable.moren);
                    }
                    headImage2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (SharedPrefsUtil.getValue(CircleDetailActivity.this, "Nju_isLogin", true)) {
                                Intent intent = new Intent(CircleDetailActivity.this, LoginActivity.class);
                                CircleDetailActivity.this.startActivityForResult(intent, 1);
                                overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                            } else {
                                if (mUserId.equals(item.getUserId())) {
                                    Intent intent = new Intent();
                                    intent.setClass(CircleDetailActivity.this, MyPageActivity.class);
                                    CircleDetailActivity.this.startActivity(intent);
                                    overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                                } else {
                                    Intent intent = new Intent();
                                    intent.setClass(CircleDetailActivity.this, OtherPageActivity.class);
                                    intent.putExtra("userId", item.getUserId());
                                    CircleDetailActivity.this.startActivity(intent);
                                    overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                                }
                            }
                        }
                    });
                    // The same year-plus-profession-or-department author line as in the other two
                    // row types.
                    String subString2 = "";
                    if (!TextUtils.isEmpty(rookieYear2)) {
                        subString2 = rookieYear2.substring(2);
                    }
                    if (!TextUtils.isEmpty(profession2)) {
                        helper.setText(R.id.tv_system, subString2 + profession2);
                    } else {
                        if (!TextUtils.isEmpty(department2)) {
                            helper.setText(R.id.tv_system, subString2 + department2);
                        } else {
                            helper.setText(R.id.tv_system, "");
                        }
                    }

                    if (!TextUtils.isEmpty(userName2)) {

                        helper.setText(R.id.tv_name, userName2);
                    } else {

                        helper.setText(R.id.tv_name, "");
                    }

                    if (!TextUtils.isEmpty(createTime2)) {
                        String standardDate2 = TimeUtils.convertTimeToFormat(TimeUtils.beijingTime2UnixTimestamp(createTime2, "yyyy-MM-dd HH:mm:ss"));
                        helper.setText(R.id.tv_start_time, standardDate2);
                    } else {
                        helper.setText(R.id.tv_start_time, "");
                    }


                    if (readCount2 > 0) {
                        helper.setText(R.id.tv_readNum, readCount2 + "");
                    } else {
                        helper.setText(R.id.tv_readNum, "0");
                    }
                    if (!TextUtils.isEmpty(acTitle)) {
                        helper.setText(R.id.tv_title, acTitle);
                    } else {

                        helper.setText(R.id.tv_title, acTitle);
                    }
                    if (commentCount2 > 0) {
                        helper.setText(R.id.tv_CommentNum, commentCount2 + "");
                    } else {
                        helper.setText(R.id.tv_CommentNum, "0");
                    }
                    if (!TextUtils.isEmpty(acPlace)) {
                        helper.setText(R.id.tv_place, acPlace);
                    } else {
                        helper.setText(R.id.tv_place, "");
                    }

                    // Unlike createTime, endTime is shown as received, without parsing or
                    // formatting.
                    if (!TextUtils.isEmpty(endTime2)) {
                        helper.setText(R.id.tv_end_time, endTime2);
                    } else {
                        helper.setText(R.id.tv_end_time, "");
                    }
                    ImageView image = helper.getView(R.id.iv_image);
                    // Only the first URL of the comma list is loaded, center-cropped, as the
                    // cover.
                    if (!TextUtils.isEmpty(imgPath2)) {
                        String[] split = imgPath2.split(",");
                        // split drops trailing empty strings, so an imgPath made only of commas
                        // gives an empty array; this check then skips loading.
                        if (split.length > 0) {
                            Glide.with(mContext).load(split[0]).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(image);
                        }

                    }
                    // The activity card passes msgId, acId and the follow flag to PublishActivity
                    // with request code 48.
                    AutoLinearLayout cardView2 = helper.getView(R.id.cardView);
                    cardView2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(CircleDetailActivity.this, PublishActivity.class);
                            intent.putExtra("userId", item.getUserId());
                            intent.putExtra("msgId", item.getMsgId());
                            intent.putExtra("acId", item.getAcId());
                            intent.putExtra("isNotAtten", item.getIsNotAtten());
                            CircleDetailActivity.this.startActivityForResult(intent, 48);
                            overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                        }
                    });
                    // The more button follows the same rules as in the other rows: hidden on the
                    // user's own posts, with a login check and a two-entry menu otherwise.
                    final ImageView imDown2 = helper.getView(R.id.im_down);
                    if (item.getUserId().equals(mUserId)) {
                        imDown2.setVisibility(View.GONE);

                    } else {
                        imDown2.setVisibility(View.VISIBLE);

                        imDown2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (SharedPrefsUtil.getValue(CircleDetailActivity.this, "Nju_isLogin", true)) {
                                    Intent intent = new Intent(CircleDetailActivity.this, LoginActivity.class);
                                    CircleDetailActivity.this.startActivityForResult(intent, 1);
                                    overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                                } else {
                                    String report = mContext.getResources().getString(R.string.report);
                                    String pingbi = mContext.getResources().getString(R.string.update_pingbi);
                                    String cancel = "";
                                    if (item.getIsNotAtten().equals("0")) {
                                        cancel = mContext.getResources().getString(R.string.cancel_follow);
                                    } else if (item.getIsNotAtten().equals("1")) {
                                        cancel = mContext.getResources().getString(R.string.follow2);
                                    }

                                    List<String> datas = new ArrayList<>();
                                    datas.add("举报");
                                    datas.add("屏蔽");
                                    DialogUIUtils.showBottomSheetAndCancel(CircleDetailActivity.this, datas, "取消", new DialogUIItemListener() {
                                        @Override
                                        public void onItemClick(CharSequence text, int position) {
                                            switch (position) {
                                                case 0://举报
                                                    Intent intent = new Intent(mContext, ReportActivity.class);
                                                    intent.putExtra("userId", mUserId);
                                                    intent.putExtra("passiveId", item.getUserId() + "");
                                                    intent.putExtra("reportType", "0");
                                                    CircleDetailActivity.this.startActivity(intent);
                                                    overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                                                    break;
                                                case 1://屏蔽
                                                    shield(item.getUserId());

                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                    }).show();
                                }
                            }
                        });

                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Acts on the join button's current text: "加入" leads to joining by permissionType, "已加入" to
     * leaving, and any other text does nothing. A signed-out user is sent to login with request
     * code 1, without the slide animation used elsewhere.
     */
    private void joinCircle() {
        if (SharedPrefsUtil.getValue(this, "Nju_isLogin", true)) {
            Intent intent2 = new Intent(this, LoginActivity.class);
            this.startActivityForResult(intent2, 1);
            return;
        }
        // An empty or unknown permissionType makes the join branch do nothing.
        if (mTvJoin.getText().toString().equals("加入")) {
            if (!TextUtils.isEmpty(permissionType)) {
                // permission type 1: joining needs the four-digit invitation code
                if (permissionType.equals("1")) {
                    // The code dialog is built from item_dialog_code; the delete icon, the code
                    // field and the tv_join view are looked up before the dialog is created so
                    // that their listeners can capture it.
                    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    final View inflate = LayoutInflater.from(this).inflate(R.layout.item_dialog_code, null);
                    final ImageView ivdelete = (ImageView) inflate.findViewById(R.id.iv_delete);
                    final PayPwdEditText payPwdEditText = (PayPwdEditText) inflate.findViewById(R.id.et_pay);
                    final TextView tvJoin = (TextView) inflate.findViewById(R.id.tv_join);
                    builder.setView(inflate);
                    final AlertDialog alertDialog = builder.create();
                    payPwdEditText.initStyle(R.drawable.edit_num_bg, 4, 0.33f, R.color.color_999999, R.color.color_999999, 20);
                    payPwdEditText.setShowPwd(true);
                    payPwdEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    // Called with the entered code once input is finished; an empty string sends
                    // nothing. The request posts userId, circleId and the code to JOINCIRCLE.
                    payPwdEditText.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
                        @Override
                        public void onFinish(String str) {
                            if (!TextUtils.isEmpty(str)) {
                                HashMap<String, String> params = new HashMap<>();
                                params.put("userId", mApp.getUser_2().getUserId());
                                params.put("circleId", circleId + "");
                                // the server checks the code, which only the circle's owner is sent
                                params.put("circleCode", str);
                                HttpManager.getInstance(CircleDetailActivity.this).post(NetApi.JOINCIRCLE, new HttpCallback() {
                                    @Override
                                    public void onSuccess(int code, String value, String msg) {
                                        // On success the dialog closes, the label switches to
                                        // "已加入", and init and loadData refresh the user and the
                                        // list. Code -1 shows the server message and clears the
                                        // field for another try, and any other code changes
                                        // nothing.
                                        if (code == NetApi.REQUEST_SUCCESS) {
                                            alertDialog.dismiss();
                                            TastyToast.makeText(CircleDetailActivity.this, msg, TastyToast.LENGTH_SHORT, TastyToast.SUCCESS);
                                            mTvJoin.setText("已加入");
                                            init();
                                            loadData();
                                        } else if (code == -1) {
                                            ToastUtils.showToast(CircleDetailActivity.this, msg);
                                            payPwdEditText.clearText();
                                        }
                                    }

                                    @Override
                                    public void onFailure(String value) {
                                        ToastUtils.showToast(CircleDetailActivity.this, getString(R.string.net_error));
                                    }
                                }, params);
                            }
                        }
                    });
                    // Closing the dialog sends nothing.
                    ivdelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
                    // tv_join applies to the circle without a code, sending the fixed message
                    // "测试", and closes the dialog whatever the response code; a non-"0" code shows
                    // the server message first.
                    tvJoin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Subscription subscription = NetWork.getApi().ApplyCircleNotice(mApp.getUser_2().getUserId(), circleId, "测试").subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<BaseBean>() {
                                        @Override
                                        public void call(BaseBean baseBean) {
                                            if (baseBean.getCode().equals("0")) {
                                                alertDialog.dismiss();
                                            } else {
                                                TastyToast.makeText(CircleDetailActivity.this, baseBean.getMsg(), TastyToast.LENGTH_SHORT, TastyToast.SUCCESS);
                                                alertDialog.dismiss();
                                            }
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {

                                        }
                                    });
                            addSubscription(subscription);
                        }
                    });
                    alertDialog.show();
                } else if (permissionType.equals("0")) {

                    // The "0" type joins directly without a code. On a failing code only the
                    // server message is shown and the label stays as it was.
                    HashMap<String, String> params = new HashMap<>();
                    params.put("userId", mApp.getUser_2().getUserId());
                    params.put("circleId", circleId);
                    com.telrofen.cmnObject.net.HttpManager.getInstance(this).post(NetApi.JOINCIRCLE, new HttpCallback() {
                        @Override
                        public void onSuccess(int code, String value, String msg) {
                            if (code == NetApi.REQUEST_SUCCESS) {
                                TastyToast.makeText(CircleDetailActivity.this, msg, TastyToast.LENGTH_SHORT, TastyToast.SUCCESS);
                                mTvJoin.setText("已加入");
                                init();
                                loadData();

                            } else {
                                ToastOpt.createToast(CircleDetailActivity.this, msg);
                            }
                        }

                        @Override
                        public void onFailure(String value) {

                        }
                    }, params);
                }
            }

        } else if (mTvJoin.getText().toString().equals("已加入")) {
            // Leaving first shows a confirmation dialog; nothing is sent until the positive button
            // is pressed.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("退圈成功");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The same userId and circleId parameters as the join request are sent.
                    HashMap<String, String> params = new HashMap<>();
                    params.put("userId", mApp.getUser_2().getUserId());
                    params.put("circleId", circleId);
                    // EXITCIRCLE is sent as a GET, unlike the join POST, and the dialog is
                    // dismissed right after sending, without waiting for the reply.
                    com.telrofen.cmnObject.net.HttpManager.getInstance(mContext).get(NetApi.EXITCIRCLE, new HttpCallback() {
                        @Override
                        public void onSuccess(int code, String value, String msg) {
                            // On success the label returns to "加入", and init and loadData refresh;
                            // any other code shows the server message.
                            if (code == NetApi.REQUEST_SUCCESS) {
                                LogUtil.logD("退圈成功");
                                mTvJoin.setText("加入");
                                init();
                                loadData();
                            } else TastyToast.makeText(CircleDetailActivity.this, msg, TastyToast.LENGTH_SHORT, TastyToast.SUCCESS);
                        }

                        @Override
                        public void onFailure(String value) {

                        }
                    }, params);
                    dialog.dismiss();

                }
            });
            builder.show();
        }

    }

    /**
     * Only the tapped layout is stored; photoPreviewWrapper reads the tapped photo and its
     * position back from that layout's click state.
     */
    @Override
    public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
        mCurrentClickNpl = ninePhotoLayout;
        photoPreviewWrapper();
    }

    /**
     * Returning false leaves long presses unhandled, so they have no effect here.
     */
    @Override
    public boolean onLongClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
        return false;
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    /**
     * Only a denial for the preview request code shows the toast.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == REQUEST_CODE_PERMISSION_PHOTO_PREVIEW) {
            Toast.makeText(this, "您拒绝了「图片预览」所需要的相关权限!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The preview is given the "nju" folder on external storage as its save directory, which is
     * why WRITE_EXTERNAL_STORAGE is requested. With one photo only the tapped photo is shown; with
     * several, the whole list opens at the tapped position, for example index 2 for the third of
     * five; with none, nothing opens.
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_PHOTO_PREVIEW)
    private void photoPreviewWrapper() {
        // Until a photo has been tapped there is nothing to preview.
        if (mCurrentClickNpl == null) {
            return;
        }

        // The File object is only a path; nothing here creates the folder.
        File downloadDir = new File(Environment.getExternalStorageDirectory(), "nju");
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // getItemCount is read at call time, so after a permission grant it reflects the grid
            // as it is at that moment.
            if (mCurrentClickNpl.getItemCount() == 1) {
                // 预览单张图片
                startActivity(BGAPhotoPreviewActivity.newIntent(this, downloadDir, mCurrentClickNpl.getCurrentClickItem()));
            } else if (mCurrentClickNpl.getItemCount() > 1) {
                // 预览多张图片
                startActivity(BGAPhotoPreviewActivity.newIntent(this, downloadDir, mCurrentClickNpl.getData(), mCurrentClickNpl.getCurrentClickItemPosition()));
            }
        } else {
            EasyPermissions.requestPermissions(this, "图片预览需要以下权限:\n\n1.访问设备上的照片", REQUEST_CODE_PERMISSION_PHOTO_PREVIEW, perms);
        }
    }

    /**
     * Appends the next page to the current adapter, which must already exist, because getData
     * registers this listener only after installing one.
     */
    @Override
    public void onLoadMoreRequested() {
        // The page advances before the request, so after the first load (page 1) this asks for
        // page 2. On error it steps back to 1, and the next attempt asks for page 2 again. A code
        // other than "0" leaves it advanced.
        page++;
        Subscription subscription = NetWork.getApi().getCircleDetailListInfo(userId, circleId, page, rows).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FirstPageBean>() {
                    @Override
                    public void call(FirstPageBean firstPageBean) {
                        if (firstPageBean.getCode().equals("0")) {

                            // A non-empty page is appended, and an empty one marks the end by
                            // adding the footer.
                            if (firstPageBean.getData().getResults().size() > 0) {
                                mAdapter.addData(firstPageBean.getData().getResults());
                            } else {
                                // The RecyclerView's parent is passed for layout parameters only,
                                // with attachToRoot false, because the adapter attaches the view
                                // as its footer.
                                notLoadingView = getLayoutInflater().inflate(R.layout.not_loading, (ViewGroup) mRecyclerView.getParent(), false);
                                mAdapter.addFooterView(notLoadingView);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Stepping back keeps page equal to the last page that was actually
                        // loaded.
                        page--;
                        ToastUtils.showToast(CircleDetailActivity.this, "加载失败");
                    }
                });
        addSubscription(subscription);
    }


    /**
     * Follows the item's author on behalf of userId. On code "0" it sets the item's flag to "0",
     * the value for which the picture and activity menus pick the cancel_follow text. The row is
     * not rebound here, so the change appears the next time the item is bound.
     */
    public void addAtten(String userId, final FirstPageBean.DataBean.ResultsBean bean) {
        Subscription subscription = NetWork.getApi().AddATTENTION(userId, bean.getUserId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseBean>() {
                    @Override
                    public void call(BaseBean baseBean) {
                        if (baseBean.getCode().equals("0")) {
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

    /**
     * Unfollows the item's author. On code "0" it sets the flag back to "1", the value for which
     * those menus pick the follow2 text; as with addAtten, the row is not rebound.
     */
    public void cancelAtten(String userId, final FirstPageBean.DataBean.ResultsBean bean) {
        Subscription subscription = NetWork.getApi().cancelAtttention(userId, bean.getUserId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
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

    /**
     * Calls addOrDelShield for mUserId and the given author with "1" as the third argument. On
     * code "0" it reloads page 1, so the list is rebuilt from the server response. Errors are
     * ignored.
     */
    public void shield(String id) {
        Subscription subscription = NetWork.getApi().addOrDelShield(mUserId, id, "1").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseBean>() {
                    @Override
                    public void call(BaseBean baseBean) {
                        if (baseBean.getCode().equals("0")) {
                            loadData();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
        addSubscription(subscription);
    }
}
