/*
 * Shows another user's profile page. A header holds that user's avatar, name, year-and-department
 * line, follow and fan counts, and a four-column grid of the circles returned by getCirle. Below
 * it sits a paged list of their posts, each laid out as a topic, picture or activity row. onCreate
 * reads the viewed user's id and the viewer's own id, wires the header views, then starts the
 * header requests and the first page of posts; later pages come through onLoadMoreRequested. Every
 * request runs on the io scheduler, delivers on the main thread and is registered through
 * addSubscription.
 */
package com.norbetor.activity.user;

import android.Manifest;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIItemListener;
import com.norbetor.R;
import com.norbetor.activity.circle.CircleDetailActivity;
import com.norbetor.activity.main.PublishActivity;
import com.norbetor.activity.main.PublishPictureActivity;
import com.norbetor.activity.main.PublishTopicActivity;
import com.norbetor.activity.main.ReportActivity;
import com.norbetor.activity.msg.MessageListActivity;
import com.norbetor.adapter.mine.MyOtherCircleAdapter;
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
 * The activity is its own delegate for four callbacks: taps in the picture rows' photo grids,
 * clicks on header views, expand/collapse notices from the circle adapter, and load-more requests
 * from the post adapter.
 */
public class OtherPageActivity extends BaseActivity implements BGANinePhotoLayout.Delegate, View.OnClickListener, MyOtherCircleAdapter.MyTagInterface, BaseQuickAdapter.RequestLoadMoreListener {

    private static final int REQUEST_CODE_PERMISSION_PHOTO_PREVIEW = 1;
    private ImageView ivBack;
    private CircleImageView ivHeadView;
    private TextView tvUserName;
    private TextView tvDepartment;
    private TextView tvTag;
    private TextView tvConcernCount;
    private TextView tvFansCount;
    private TextView tvIntroduce;
    private RecyclerView mTopRecyclerView;
    private TextView tvConcern;
    private LinearLayout ll_retract;
    /**
     * Post list adapter. getData replaces it with a new instance each time a non-empty page-1
     * reply arrives, and onLoadMoreRequested appends later pages to it.
     */
    private MyPublishAdapter mAdapter;
    private SVProgressHUD mSVProgressHUD;
    /**
     * Holds the photo grid tapped last. It is kept in a field so that photoPreviewWrapper can
     * still find it when EasyPermissions calls that method again after the permission dialog.
     */
    private BGANinePhotoLayout mCurrentClickNpl;
    /**
     * Id of the user whose page is shown, read from the "userId" intent extra.
     */
    private String otherUserId;
    /**
     * Id of the viewer. It is empty while the login flag marks the viewer as a guest, and it is
     * read again from mApp before each follow, report or shield action.
     */
    private String mUserId;
    @Bind(R.id.recyclerView)
    VerticalRecycleView mRecycleView;
    private TextView tvFans;
    private TextView tvConcerns;
    /**
     * True when the viewer follows this user. It decides whether a tap on the follow button calls
     * cancelAtten2 or addAtten2, and it changes only on a confirmed reply.
     */
    private boolean isAttention;
    private String userName;
    /**
     * Footer added below the list once a load-more page comes back empty, marking the end of the
     * posts.
     */
    private View notLoadingView;
    private RelativeLayout mPrivateMessage;// 私信
    private MyOtherCircleAdapter mCircelAdapter;
    /**
     * Page number of the post list, starting at 1. onLoadMoreRequested advances it before each
     * request, steps it back on failure, and shield resets it to 1.
     */
    private int page = 1;
    /**
     * Page size sent with every post request, for the first page and for load-more alike.
     */
    private int rows = 15;
    private LinearLayout mLinearTop;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_other_page;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData has to run first because both loaders send mUserId and otherUserId. The HUD is
        // created before loadData because that subscriber's onStart shows it during subscribe.
        initData();
        mSVProgressHUD = Utils.getSVProgressHUD(this);
        initHeadView2();
        loadHeadViewData();
        loadData(mUserId, otherUserId, page, rows);
    }


    /**
     * Reads the viewed user's id and decides the viewer id. The "Nju_isLogin" flag is read with a
     * default of true, and every check on this screen treats true as not logged in, so an absent
     * flag also leaves mUserId empty.
     */
    private void initData() {
        // getStringExtra returns null when the launching intent carries no "userId" extra, and
        // every request then receives null as the viewed id.
        otherUserId = getIntent().getStringExtra("userId");
        if (SharedPrefsUtil.getValue(this, "Nju_isLogin", true)) {
            mUserId = "";
        } else {
            mUserId = mApp.getUser_2().getUserId();
        }
    }

    /**
     * Starts two independent requests whose replies may arrive in either order: the profile for
     * the header and the viewed user's circles for the top grid. Each reply is used only when its
     * code is "0". The error handlers do nothing, so a failed request leaves that part of the
     * header as the layout first drew it.
     */
    private void loadHeadViewData() {
        Subscription subscription = NetWork.getApi()
                .getUserInfo(mUserId, otherUserId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PersonInfoBean>() {
                    @Override
                    public void call(PersonInfoBean mPersonInfoBean) {
                        if (mPersonInfoBean.getCode().equals("0")) {
                            PersonInfoBean.DataBean mData = mPersonInfoBean.getData();
                            mData.getBusinessName();

                            int mAttentionCount = mData.getAttentionCount();
                            String department = mData.getDepartment();
                            String beginDate = mData.getRookieYear();
                            int mFansCount = mData.getFansCount();
                            String mHeadImg = mData.getHeadImg();
                            String major = mData.getProfession();
                            userName = mData.getUserName();
                            String sign = mData.getUserSig();
                            String mIsNotAtten = mData.getIsNotAtten();

                            // With no avatar URL, a default drawable is set as the view's
                            // background instead of loading an image.
                            if (!TextUtils.isEmpty(mHeadImg)) {
                                Glide.with(OtherPageActivity.this).load(mHeadImg).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(ivHeadView);
                            } else {
                                ivHeadView.setBackgroundResource(R.drawable.moren);
                            }

                            if (!TextUtils.isEmpty(userName)) {
                                // One fixed account name shows only the name; its tag and
                                // department lines are hidden.
                                if (userName.equals("南京大学校友会总会")) {
                                    tvUserName.setText(userName);
                                    tvTag.setVisibility(View.GONE);
                                    tvDepartment.setVisibility(View.GONE);
                                } else {
                                    tvUserName.setText(userName);
                                    String substring = "";
                                    // The rookie year loses its first two characters before it is
                                    // used as a prefix. For example, "2015" becomes "15", so with
                                    // profession "Physics" the line reads "15Physics". Profession
                                    // wins over department, and with neither the line is cleared,
                                    // prefix included.
                                    if (!TextUtils.isEmpty(beginDate)) {
                                        substring = beginDate.substring(2);
                                    }
                                    if (!TextUtils.isEmpty(major)) {
                                        tvDepartment.setText(substring + major);
                                    } else {
                                        if (!TextUtils.isEmpty(department)) {
                                            tvDepartment.setText(substring + department);
                                        } else {
                                            tvDepartment.setText("");
                                        }

                                    }
                                    // The tag line shows the raw department, even when the line
                                    // above used the profession.
                                    tvTag.setText(department);
                                }
                            } else {
                                // An empty name follows the same year-and-department rules as
                                // above, with the name line cleared.
                                tvUserName.setText("");
                                String substring = "";
                                if (!TextUtils.isEmpty(beginDate)) {
                                    substring = beginDate.substring(2);
                                }
                                if (!TextUtils.isEmpty(major)) {
                                    tvDepartment.setText(substring + major);
                                } else {
                                    if (!TextUtils.isEmpty(department)) {
                                        tvDepartment.setText(substring + department);
                                    } else {
                                        tvDepartment.setText("");
                                    }

                                }
                                tvTag.setText(department);
                            }
                            tvIntroduce.setText(sign);
                            // Integer counts are turned into text with + "" because setText(int)
                            // would treat the number as a string resource id.
                            tvConcernCount.setText(mAttentionCount + "");
                            tvFansCount.setText(mFansCount + "");
                            // An isNotAtten of "0" means the viewer already follows this user, so
                            // the button offers to unfollow; "1" means the opposite. Any other
                            // value leaves isAttention and the button text as they were.
                            if (mIsNotAtten.equals("0")) {
                                isAttention = true;
                                tvConcern.setText(R.string.cancel_follow);
                            } else if (mIsNotAtten.equals("1")) {
                                isAttention = false;
                                tvConcern.setText(R.string.follow);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
        addSubscription(subscription);

        // The circle list is requested by the viewed user's id alone, not the viewer's.
        Subscription subscription1 = NetWork.getApi()
                .getCirle(otherUserId, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CircleBean>() {
                    @Override
                    public void call(CircleBean mCircleBean) {
                        if (mCircleBean.getCode().equals("0")) {
                            // This activity is also passed as the adapter's MyTagInterface, which
                            // lets the adapter call onChangeTag to show or hide the retract bar.
                            mCircelAdapter = new MyOtherCircleAdapter(OtherPageActivity.this, mCircleBean.getData(), OtherPageActivity.this);
                            // The grid stays empty until this reply arrives, and mCircelAdapter
                            // stays null until then.
                            mTopRecyclerView.setAdapter(mCircelAdapter);
                            mCircelAdapter.setOnItemClickListener(new MyOtherCircleAdapter.MyItemClickListener() {
                                @Override
                                public void onItemClick(View view, int postion, List<CircleBean.DataBean> newData) {
                                    // The entry is taken from the list the adapter passes with the
                                    // click, at the clicked position.
                                    CircleBean.DataBean mAdopterData = newData.get(postion);
                                    Intent intent1 = new Intent(OtherPageActivity.this, CircleDetailActivity.class);
                                    // Both ids are sent as String extras built by concatenation,
                                    // the same form CircleDetailActivity receives from here.
                                    intent1.putExtra("userId", "" + mAdopterData.getUserId() + "");
                                    intent1.putExtra("circleId", "" + mAdopterData.getCircleId() + "");
                                    startActivity(intent1);
                                    overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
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

    /**
     * Looks up every header view by id and attaches click handling. The back arrow, follow button,
     * follows and fans labels, and message row all route to onClick. It also gives mRecycleView
     * its layout manager; that field is assigned by the generated view binder, not here.
     */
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
        ll_retract = (LinearLayout) findViewById(R.id.ll_retract);
        mPrivateMessage = (RelativeLayout) findViewById(R.id.relative_message);
        // The message row is handled by onClick under relative_message.
        mPrivateMessage.setOnClickListener(this);
        tvConcerns = (TextView) findViewById(R.id.tv_concerns);
        tvFans = (TextView) findViewById(R.id.tv_fans);
        // A tap on the retract bar tells the circle adapter to switch its display through
        // setOnChange and hides the bar. onChangeTag brings the bar back when the adapter reports
        // that it should show.
        ll_retract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCircelAdapter.setOnChange();
                ll_retract.setVisibility(View.GONE);
            }
        });
        // The follow button starts visible, and its text is set later from the profile reply.
        tvConcern.setVisibility(View.VISIBLE);
        tvConcern.setOnClickListener(this);
        mTopRecyclerView = (RecyclerView) findViewById(R.id.topRecyclerView);
        // Circles are laid out four per row.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        mTopRecyclerView.setLayoutManager(manager);
        ivBack.setOnClickListener(this);
        tvFans.setOnClickListener(this);
        tvConcerns.setOnClickListener(this);
        mRecycleView.setLayoutManager(new FullyLinearLayoutManager(this));

    }

    /**
     * Requests one page of the viewed user's posts and shows a progress HUD while it runs. The
     * parameters shadow the page and rows fields, so callers pass both explicitly. A reply with
     * code "0" and at least one result goes to getData, which replaces the whole list; any other
     * reply leaves the current list in place.
     */
    private void loadData(String userId, String otherId, int page, int rows) {
        Subscription subscription = NetWork.getApi()
                .getPublish(userId, otherId, page, rows)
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
                        // The HUD is dismissed on completion and also on error, so a failed load
                        // does not leave it on screen.
                        mSVProgressHUD.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mSVProgressHUD.dismiss();
                    }

                    @Override
                    public void onNext(PublishListBean bean) {
                        if (bean.getCode().equals("0")) {
                            if (bean.getData().getResults().size() > 0) {
                                getData(bean.getData().getResults());
                            }
                        }
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Builds a new MyPublishAdapter around the results and installs it, so each call restarts the
     * list from this data rather than appending. The load-more listener is then attached to the
     * adapter now installed, which is how onLoadMoreRequested gets called for later pages.
     */
    private void getData(List<PublishListBean.DataBean.ResultsBean> newData) {
        if (newData != null && newData.size() > 0) {
            mAdapter = new MyPublishAdapter(newData);
            mAdapter.notifyDataSetChanged();
            mRecycleView.setAdapter(mAdapter);
        }
        mAdapter.setOnLoadMoreListener(this);
    }

    /**
     * Called by each picture row's photo grid, whose delegate is this activity. Only the grid is
     * kept, because the grid itself reports the clicked item and its position.
     */
    @Override
    public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
        mCurrentClickNpl = ninePhotoLayout;
        photoPreviewWrapper();
    }

    @Override
    public boolean onLongClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
        return false;
    }

    /**
     * Opens the photo preview for mCurrentClickNpl once write access to external storage is held.
     * Without that access it asks EasyPermissions for it, and the annotation has the library call
     * this method again after the grant. A grid with one photo opens the single-image preview,
     * more than one opens the gallery at the tapped position, and an empty grid opens nothing.
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_PHOTO_PREVIEW)
    private void photoPreviewWrapper() {
        // Nothing has been tapped yet, for example when the annotation calls this method again
        // without an earlier tap.
        if (mCurrentClickNpl == null) {
            return;
        }
        // A folder named "Nju" at the root of external storage is passed to the preview as its
        // download directory.
        File downloadDir = new File(Environment.getExternalStorageDirectory(), "Nju");
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            if (mCurrentClickNpl.getItemCount() == 1) {
                // 预览单张图片
                startActivity(BGAPhotoPreviewActivity.newIntent(mContext, downloadDir, mCurrentClickNpl.getCurrentClickItem()));
            } else if (mCurrentClickNpl.getItemCount() > 1) {
                // 预览多张图片
                startActivity(BGAPhotoPreviewActivity.newIntent(mContext, downloadDir,
                        mCurrentClickNpl.getData(),
                        mCurrentClickNpl.getCurrentClickItemPosition()));
            }
        } else {
            // The rationale text is shown with the request, and the request code ties the eventual
            // grant back to this annotated method.
            EasyPermissions.requestPermissions(this, "图片预览需要以下权限:\n\n1.访问设备上的照片", REQUEST_CODE_PERMISSION_PHOTO_PREVIEW, perms);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches the header clicks registered in initHeadView2.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                // The exit animation is set right after finish so that it applies to this screen's
                // closing transition.
                overridePendingTransition(R.anim.activity_go_out, R.anim.activity_go_in);
                break;
            case R.id.tv_concern:
                // A guest (flag true) goes to LoginActivity with request code 1, and a logged-in
                // viewer toggles the follow state. mUserId is read again first because initData
                // may have left it empty.
                boolean value2 = SharedPrefsUtil.getValue(this, "Nju_isLogin", true);
                if (value2) {
                    startActivityForResult(new Intent(this, LoginActivity.class), 1);
                    overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                } else {
                    mUserId = mApp.getUser_2().getUserId();
                    if (isAttention) {
                        cancelAtten2(mUserId, otherUserId);
                    } else {
                        addAtten2(mUserId, otherUserId);
                    }
                }

                break;
            case R.id.tv_concerns:
                // The follows and fans labels act only for guests, sending them to login. For a
                // logged-in viewer these taps do nothing.
                boolean value1 = SharedPrefsUtil.getValue(this, "Nju_isLogin", true);
                if (value1) {
                    startActivityForResult(new Intent(this, LoginActivity.class), 1);
                    overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                }
                break;
            case R.id.tv_fans:
                boolean value = SharedPrefsUtil.getValue(this, "Nju_isLogin", true);
                if (value) {
                    startActivityForResult(new Intent(this, LoginActivity.class), 1);
                    overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                }
                break;
            // Opens the message thread with the viewed user. userName comes from the profile
            // reply, so it is still null if that reply has not arrived or did not succeed.
            case R.id.relative_message:
                Intent intent = new Intent();
                intent.putExtra("userId", otherUserId);
                intent.putExtra("userName", userName);
                intent.setClass(this, MessageListActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                break;
        }
    }

    /**
     * Called by the circle adapter through MyTagInterface: true shows the retract bar, false hides
     * it.
     */
    @Override
    public void onChangeTag(boolean b) {

        if (b) {
            ll_retract.setVisibility(View.VISIBLE);
        } else {
            ll_retract.setVisibility(View.GONE);
        }

    }

    /**
     * Fetches the next page and appends it. page is advanced before the request; on error it is
     * stepped back and the adapter is told the load failed, so the next attempt asks for the same
     * page. Example: after page 1 (15 rows), the first scroll to the end requests page 2; if that
     * fails, page returns to 1 and the retry asks for page 2 again.
     */
    @Override
    public void onLoadMoreRequested() {
        page++;
        Subscription subscription = NetWork.getApi()
                .getPublish(mUserId, otherUserId, page, rows)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PublishListBean>() {
                    @Override
                    public void call(PublishListBean bean) {
                        if (bean.getCode().equals("0")) {
                            // A null or empty result list is treated as the end of the posts, and
                            // a footer is added under the list instead.
                            if (bean.getData().getResults() != null && bean.getData().getResults().size() > 0) {
                                if (bean.getData().getResults().size() > 0) {
                                    // addData appends to the adapter's existing list, keeping the
                                    // earlier pages.
                                    mAdapter.addData(bean.getData().getResults());
                                }
                            } else {
                                // The parent is passed only for layout parameters; attachToRoot is
                                // false because the adapter adds the footer itself.
                                notLoadingView = getLayoutInflater().inflate(R.layout.not_loading, (ViewGroup) mRecycleView.getParent(), false);
                                mAdapter.addFooterView(notLoadingView);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        page--;
                        mAdapter.loadMoreFail();
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Adapter for the post list with several layouts. Each bean's item type picks the row layout:
     * 1 topic, 2 picture, 3 activity. convert fills every view of the row again from the bean,
     * because rows are recycled and any view left untouched would keep the previous post's
     * content.
     */
    public class MyPublishAdapter extends BaseMultiItemQuickAdapter<PublishListBean.DataBean.ResultsBean> {
        public MyPublishAdapter(List<PublishListBean.DataBean.ResultsBean> data) {
            super(data);
            addItemType(1, R.layout.item_publish_topic);
            addItemType(2, R.layout.item_publish_picture);
            addItemType(3, R.layout.item_publish_activity);
        }

        @Override
        protected void convert(BaseViewHolder helper, final PublishListBean.DataBean.ResultsBean bean) {
            switch (helper.getItemViewType()) {
                // Topic row: avatar, year-and-department line, name, text, relative time and three
                // counts, plus a card that opens the topic and a menu arrow.
                case 1:
                    String topicHeadImg = bean.getHeadImg();
                    String topicdepartment = bean.getDepartment();
                    String topicmajor = bean.getProfession();
                    String topicBeginTime = bean.getRookieYear();
                    String topicUserName = bean.getUserName();
                    String topicCreateTime = bean.getCreateTime();
                    String topicContent = bean.getMsgContent();
                    int topicAcPeopleCount = bean.getReadCount();
                    int topicCommentCount = bean.getCommentCount();
                    int topicLikeCount = bean.getLikeCount();
                    ImageView topicIvHead = helper.getView(R.id.iv_headView);
                    // When a URL is present, a circular avatar is loaded, with the default image
                    // as both placeholder and error fallback.
                    if (!TextUtils.isEmpty(topicHeadImg)) {
                        Glide.with(mContext).load(topicHeadImg)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .fitCenter()
                                .placeholder(R.drawable.moren)
                                .error(R.drawable.moren)
                                .crossFade()
                                .transform(new GlideCircleTransform(mContext))
                                .into(topicIvHead);
                    } else {
                        // Without a URL, any pending load into this recycled view is cleared and
                        // its image removed, so a previous author's avatar does not stay; the
                        // default image shows as background.
                        Glide.clear(topicIvHead);
                        topicIvHead.setImageDrawable(null);
                        topicIvHead.setBackgroundResource(R.drawable.moren);
                    }
                    // This follows the header's rule: rookie year "2015" with profession "Math"
                    // gives "15Math", and department is the fallback.
                    String topicSub = "";
                    if (!TextUtils.isEmpty(topicBeginTime)) {
                        topicSub = topicBeginTime.substring(2);
                    }
                    if (!TextUtils.isEmpty(topicmajor)) {
                        helper.setText(R.id.tv_system, topicSub + topicmajor);
                    } else {
                        if (!TextUtils.isEmpty(topicdepartment)) {
                            helper.setText(R.id.tv_system, topicSub + topicdepartment);
                        } else {
                            helper.setText(R.id.tv_system, "");
                        }

                    }

                    if (!TextUtils.isEmpty(topicUserName)) {
                        helper.setText(R.id.tv_name, topicUserName);
                    } else {
                        helper.setText(R.id.tv_name, "");
                    }

                    // Topic text goes to the MagicTextView unchanged, without URL formatting.
                    MagicTextView tvTopContent = helper.getView(R.id.tv_content);
                    if (!TextUtils.isEmpty(topicContent)) {
                        tvTopContent.setText(topicContent);
                    } else {
                        tvTopContent.setText("");
                    }
                    if (!TextUtils.isEmpty(topicCreateTime)) {
                        // createTime is parsed with the pattern below into a Unix timestamp, which
                        // TimeUtils then turns into display text.
                        long timeStamp = TimeUtils.beijingTime2UnixTimestamp(topicCreateTime, "yyyy-MM-dd HH:mm:ss");
                        String convertTimeToFormat = TimeUtils.convertTimeToFormat(timeStamp);
                        helper.setText(R.id.tv_start_time, convertTimeToFormat);
                    } else {
                        helper.setText(R.id.tv_start_time, "");
                    }
                    // Counts of zero or below show "0"; for example, both -1 and 0 display "0".
                    if (topicAcPeopleCount > 0) {
                        helper.setText(R.id.tv_readNum, topicAcPeopleCount + "");
                    } else {
                        helper.setText(R.id.tv_readNum, "0");
                    }
                    if (topicCommentCount > 0) {
                        helper.setText(R.id.tv_CommentNum, topicCommentCount + "");
                    } else {
                        helper.setText(R.id.tv_CommentNum, "0");
                    }
                    if (topicLikeCount > 0) {
                        helper.setText(R.id.tv_LinkNum, topicLikeCount + "");
                    } else {
                        helper.setText(R.id.tv_LinkNum, "0");
                    }
                    AutoLinearLayout mTopicCardView = helper.getView(R.id.cardView);
                    // A tap on the card opens the topic detail, with the author id and message id
                    // as String extras.
                    mTopicCardView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(OtherPageActivity.this, PublishTopicActivity.class);
                            intent.putExtra("userId", "" + bean.getUserId() + "");
                            intent.putExtra("msgId", "" + bean.getMsgId() + "");
                            startActivity(intent);
                            overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                        }
                    });
                    ImageView topicDown = helper.getView(R.id.im_down);
                    // The menu arrow requires login, and a guest goes to LoginActivity with
                    // request code 1.
                    topicDown.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            boolean value1 = SharedPrefsUtil.getValue(OtherPageActivity.this, "Nju_isLogin", true);
                            if (value1) {
                                startActivityForResult(new Intent(OtherPageActivity.this, LoginActivity.class), 1);
                                overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                            } else {
                                // The viewer id is read again so that the report and shield
                                // actions carry the logged-in user.
                                mUserId = mApp.getUser_2().getUserId();
                                String report = mContext.getResources().getString(R.string.report);
                                String shield = mContext.getResources().getString(R.string.update_pingbi);
                                String followState;
                                if (bean.getIsNotAtten().equals("0")) {
                                    followState = mContext.getResources().getString(R.string.cancel_follow);
                                } else if (bean.getIsNotAtten().equals("1")) {
                                    followState = mContext.getResources().getString(R.string.follow2);
                                }

                                List<String> ss = new ArrayList<>();
                                ss.add("举报");
                                ss.add("屏蔽");
                                // The bottom sheet lists two actions plus a cancel label: position
                                // 0 opens the report screen, and position 1 shields the post's
                                // author.
                                DialogUIUtils.showBottomSheetAndCancel(OtherPageActivity.this, ss, "取消", new DialogUIItemListener() {
                                    @Override
                                    public void onItemClick(CharSequence text, int position) {
                                        switch (position) {
                                            case 0:
                                                // 举报
                                                Intent intent = new Intent(mContext, ReportActivity.class);
                                                // ReportActivity receives the reporter as userId,
                                                // the post's author as passiveId, and report type
                                                // "0".
                                                intent.putExtra("userId", mUserId);
                                                intent.putExtra("passiveId", "" + bean.getUserId() + "");
                                                intent.putExtra("reportType", "0");
                                                startActivity(intent);
                                                overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);

                                                break;
                                            case 1:
                                                // 屏蔽
                                                shield("" + bean.getUserId() + "");

                                                break;
                                        }
                                    }
                                }).show();
                            }
                        }
                    });
                    break;
                // Picture row: the same header, time and counts as the topic row, with the text
                // and a nine-photo grid below.
                case 2:
                    // imgPath holds the photo URLs that the grid below shows.
                    String picPath = bean.getImgPath();
                    String picHeadImg = bean.getHeadImg();
                    String picdepartment = bean.getDepartment();
                    String picmajor = bean.getProfession();
                    String picBeginTime = bean.getRookieYear();
                    String picUserName = bean.getUserName();
                    String picCreateTime = bean.getCreateTime();
                    String picContent = bean.getMsgContent();
                    int picAcPeopleCount = bean.getReadCount();

                    int picCommentCount = bean.getCommentCount();
                    int picLikeCount = bean.getLikeCount();
                    ImageView picIvHead = helper.getView(R.id.iv_headView);
                    if (!TextUtils.isEmpty(picHeadImg)) {
                        Glide.with(mContext)
                                .load(picHeadImg)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .fitCenter()
                                .placeholder(R.drawable.moren)
                                .error(R.drawable.moren)
                                .crossFade()
                                .transform(new GlideCircleTransform(mContext))
                                .into(picIvHead);
                    } else {
                        Glide.clear(picIvHead);
                        picIvHead.setImageDrawable(null);
                        picIvHead.setBackgroundResource(R.drawable.moren);
                    }
                    String picSub = "";
                    if (!TextUtils.isEmpty(picBeginTime)) {
                        picSub = picBeginTime.substring(2);
                    }
                    if (!TextUtils.isEmpty(picmajor)) {
                        helper.setText(R.id.tv_system, picSub + picmajor);
                    } else {
                        if (!TextUtils.isEmpty(picdepartment)) {
                            helper.setText(R.id.tv_system, picSub + picdepartment);
                        } else {
                            helper.setText(R.id.tv_system, "");
                        }

                    }

                    if (!TextUtils.isEmpty(picUserName)) {
                        helper.setText(R.id.tv_name, picUserName);
                    } else {
                        helper.setText(R.id.tv_name, "");
                    }

                    TextView tvPicContent = helper.getView(R.id.tv_content);

                    if (!TextUtils.isEmpty(picContent)) {
                        // Unlike the topic row, picture text is passed through
                        // UrlUtils.formatUrlString before display.
                        tvPicContent.setText(UrlUtils.formatUrlString(picContent));
                    } else {
                        tvPicContent.setText("");
                    }
                    if (!TextUtils.isEmpty(picCreateTime)) {
                        long timeStamp = TimeUtils.beijingTime2UnixTimestamp(picCreateTime, "yyyy-MM-dd HH:mm:ss");
                        String convertTimeToFormat = TimeUtils.convertTimeToFormat(timeStamp);
                        helper.setText(R.id.tv_start_time, convertTimeToFormat);
                    } else {
                        helper.setText(R.id.tv_start_time, "");
                    }
                    if (picAcPeopleCount > 0) {
                        helper.setText(R.id.tv_readNum, picAcPeopleCount + "");
                    } else {
                        helper.setText(R.id.tv_readNum, "0");
                    }
                    if (picCommentCount > 0) {
                        helper.setText(R.id.tv_CommentNum, picCommentCount + "");
                    } else {
                        helper.setText(R.id.tv_CommentNum, "0");
                    }
                    if (picLikeCount > 0) {
                        helper.setText(R.id.tv_LinkNum, picLikeCount + "");
                    } else {
                        helper.setText(R.id.tv_LinkNum, "0");
                    }
                    BGANinePhotoLayout nplItemMomentPhotos = helper.getView(R.id.npl_item_moment_photos);

                    // The grid is initialised with this activity and given it as delegate, so
                    // photo taps reach onClickNinePhotoItem and then photoPreviewWrapper.
                    nplItemMomentPhotos.init(OtherPageActivity.this);

                    nplItemMomentPhotos.setDelegate(OtherPageActivity.this);
                    if (!TextUtils.isEmpty(picPath)) {
                        // Photo URLs are stored as one comma-separated string, e.g. "a.jpg,b.jpg"
                        // gives two photos. An empty path clears the grid.
                        String[] split = picPath.split(",");

                        ArrayList<String> mPicNum = new ArrayList<>();
                        for (int j = 0; j < split.length; j++) {
                            mPicNum.add(split[j]);
                        }
                        nplItemMomentPhotos.setData(mPicNum);
                    } else {
                        nplItemMomentPhotos.setData(new ArrayList<String>());
                    }

                    AutoLinearLayout mCardView = helper.getView(R.id.cardView);
                    // A tap on the card opens the picture detail, with the author id and message
                    // id as String extras.
                    mCardView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(OtherPageActivity.this, PublishPictureActivity.class);
                            intent.putExtra("userId", "" + bean.getUserId() + "");
                            intent.putExtra("msgId", "" + bean.getMsgId() + "");
                            startActivity(intent);
                            overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                        }
                    });
                    ImageView picDown = helper.getView(R.id.im_down);
                    // This uses the same login check and report/shield sheet as the topic row,
                    // acting on this post's author.
                    picDown.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            boolean value1 = SharedPrefsUtil.getValue(OtherPageActivity.this, "Nju_isLogin", true);
                            if (value1) {
                                startActivityForResult(new Intent(OtherPageActivity.this, LoginActivity.class), 1);
                                overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                            } else {
                                mUserId = mApp.getUser_2().getUserId();
                                String report = mContext.getResources().getString(R.string.report);
                                String shield = mContext.getResources().getString(R.string.update_pingbi);
                                String followState;
                                if (bean.getIsNotAtten().equals("0")) {
                                    followState = mContext.getResources().getString(R.string.cancel_follow);
                                } else if (bean.getIsNotAtten().equals("1")) {
                                    followState = mContext.getResources().getString(R.string.follow2);
                                }

                                List<String> ss = new ArrayList<>();
                                ss.add("举报");
                                ss.add("屏蔽");
                                DialogUIUtils.showBottomSheetAndCancel(OtherPageActivity.this, ss, "取消", new DialogUIItemListener() {
                                    @Override
                                    public void onItemClick(CharSequence text, int position) {
                                        switch (position) {
                                            case 0:
                                                // 举报
                                                Intent intent = new Intent(mContext, ReportActivity.class);
                                                intent.putExtra("userId", mUserId);
                                                intent.putExtra("passiveId", "" + bean.getUserId() + "");
                                                intent.putExtra("reportType", "0");
                                                startActivity(intent);
                                                overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);

                                                break;
                                            case 1:
                                                // 屏蔽
                                                shield("" + bean.getUserId() + "");

                                                break;
                                        }
                                    }
                                }).show();
                            }
                        }
                    });
                    break;
                // Activity row: the common avatar, year-and-department line, name, time and
                // counts, plus a title, place, end time and a cover image.
                case 3:
                    String acEndTime = bean.getEndTime();
                    bean.getAcIntroduction();
                    String accontent = bean.getAcPlace();
                    String acTitleName = bean.getAcTitle();
                    String acImgPath = bean.getImgPath();
                    String actHeadImg = bean.getHeadImg();
                    String actdepartment = bean.getDepartment();
                    String actmajor = bean.getProfession();
                    String actBeginTime = bean.getRookieYear();
                    String actUserName = bean.getUserName();
                    String actCreateTime = bean.getCreateTime();
                    int ac1PeopleCount = bean.getReadCount();
                    int ac2CommentCount = bean.getCommentCount();
                    int ac2LikeCount = bean.getLikeCount();
                    ImageView actIvHead = helper.getView(R.id.iv_headView);
                    if (!TextUtils.isEmpty(actHeadImg)) {
                        Glide.with(mContext)
                                .load(actHeadImg)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .fitCenter()
                                .placeholder(R.drawable.moren)
                                .error(R.drawable.moren)
                                .crossFade()
                                .transform(new GlideCircleTransform(mContext))
                                .into(actIvHead);
                    } else {
                        Glide.clear(actIvHead);
                        actIvHead.setImageDrawable(null);
                        actIvHead.setBackgroundResource(R.drawable.moren);
                    }
                    String actSub = "";
                    if (!TextUtils.isEmpty(actBeginTime)) {
                        actSub = actBeginTime.substring(2);
                    }
                    if (!TextUtils.isEmpty(actmajor)) {
                        helper.setText(R.id.tv_system, actSub + actmajor);
                    } else {
                        if (!TextUtils.isEmpty(actdepartment)) {
                            helper.setText(R.id.tv_system, actSub + actdepartment);
                        } else {
                            helper.setText(R.id.tv_system, "");
                        }

                    }

                    if (!TextUtils.isEmpty(actUserName)) {
                        helper.setText(R.id.tv_name, actUserName);
                    } else {
                        helper.setText(R.id.tv_name, "");
                    }
                    if (!TextUtils.isEmpty(actCreateTime)) {
                        long timeStamp = TimeUtils.beijingTime2UnixTimestamp(actCreateTime, "yyyy-MM-dd HH:mm:ss");
                        String convertTimeToFormat = TimeUtils.convertTimeToFormat(timeStamp);
                        helper.setText(R.id.tv_start_time, convertTimeToFormat);
                    } else {
                        helper.setText(R.id.tv_start_time, "");
                    }
                    if (ac1PeopleCount > 0) {
                        helper.setText(R.id.tv_readNum, ac1PeopleCount + "");
                    } else {
                        helper.setText(R.id.tv_readNum, "0");
                    }
                    if (ac2CommentCount > 0) {
                        helper.setText(R.id.tv_CommentNum, ac2CommentCount + "");
                    } else {
                        helper.setText(R.id.tv_CommentNum, "0");
                    }
                    if (ac2LikeCount > 0) {
                        helper.setText(R.id.tv_LinkNum, ac2LikeCount + "");
                    } else {
                        helper.setText(R.id.tv_LinkNum, "0");
                    }

                    if (!TextUtils.isEmpty(acTitleName)) {
                        helper.setText(R.id.tv_title, acTitleName);
                    } else {
                        helper.setText(R.id.tv_title, acTitleName);
                    }
                    if (!TextUtils.isEmpty(accontent)) {
                        helper.setText(R.id.tv_place, accontent);
                    } else {
                        helper.setText(R.id.tv_place, "");
                    }
                    // The end time is shown as received, with no reformatting, unlike the creation
                    // time above.
                    if (!TextUtils.isEmpty(acEndTime)) {
                        helper.setText(R.id.tv_end_time, acEndTime);
                    } else {
                        helper.setText(R.id.tv_end_time, "");
                    }
                    ImageView acImage = helper.getView(R.id.iv_image);

                    // Only the first comma-separated path is used as the cover: "a.jpg,b.jpg"
                    // loads "a.jpg".
                    if (!TextUtils.isEmpty(acImgPath)) {
                        String[] split = acImgPath.split(",");
                        if (split.length > 0) {
                            Glide.with(mContext)
                                    .load(split[0])
                                    .asBitmap()//强制Glide返回一个Bitmap对象
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(acImage);
                        }
                    } else {
                        // An empty path shows a placeholder drawable in place of whatever image
                        // the recycled view held.
                        acImage.setImageResource(R.drawable.zhanwei_1);
                    }

                    AutoLinearLayout mActCardView = helper.getView(R.id.cardView);
                    // A tap on the card opens the activity detail; besides the author id and
                    // message id it also passes acId.
                    mActCardView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(OtherPageActivity.this, PublishActivity.class);
                            intent.putExtra("userId", "" + bean.getUserId() + "");
                            intent.putExtra("msgId", "" + bean.getMsgId() + "");
                            intent.putExtra("acId", "" + bean.getAcId() + "");
                            startActivity(intent);
                            overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                        }
                    });

                    ImageView acDown = helper.getView(R.id.im_down);
                    // This uses the same login-gated report/shield sheet as the other two rows.
                    acDown.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            boolean value1 = SharedPrefsUtil.getValue(OtherPageActivity.this, "Nju_isLogin", true);
                            if (value1) {
                                startActivityForResult(new Intent(OtherPageActivity.this, LoginActivity.class), 1);
                                overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                            } else {
                                mUserId = mApp.getUser_2().getUserId();
                                String report = mContext.getResources().getString(R.string.report);
                                String shield = mContext.getResources().getString(R.string.update_pingbi);
                                String followState;
                                if (bean.getIsNotAtten().equals("0")) {
                                    followState = mContext.getResources().getString(R.string.cancel_follow);
                                } else if (bean.getIsNotAtten().equals("1")) {
                                    followState = mContext.getResources().getString(R.string.follow2);
                                }

                                List<String> ss = new ArrayList<>();
                                ss.add("举报");
                                ss.add("屏蔽");
                                DialogUIUtils.showBottomSheetAndCancel(OtherPageActivity.this, ss, "取消", new DialogUIItemListener() {
                                    @Override
                                    public void onItemClick(CharSequence text, int position) {
                                        switch (position) {
                                            case 0:
                                                // 举报
                                                Intent intent = new Intent(mContext, ReportActivity.class);
                                                intent.putExtra("userId", mUserId);
                                                intent.putExtra("passiveId", "" + bean.getUserId() + "");
                                                intent.putExtra("reportType", "0");
                                                startActivity(intent);
                                                overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);

                                                break;
                                            case 1:
                                                // 屏蔽
                                                shield("" + bean.getUserId() + "");

                                                break;
                                        }
                                    }
                                }).show();
                            }
                        }
                    });
                    break;
            }
        }
    }
    /**
     * Follows the viewed user. Only a reply with code "0" sets isAttention to true and switches
     * the button to its unfollow text. Errors and other codes leave both unchanged, so the button
     * keeps matching the last confirmed state.
     */
    public void addAtten2(String userId, String otherUserId) {
        Subscription subscription = NetWork
                .getApi()
                .AddATTENTION(userId, otherUserId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseBean>() {
                    @Override
                    public void call(BaseBean baseBean) {
                        if (baseBean.getCode().equals("0")) {
                            isAttention=true;
                            tvConcern.setText(R.string.cancel_follow);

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
     * The reverse of addAtten2: a reply with code "0" sets isAttention to false and restores the
     * follow text; anything else changes nothing.
     */
    public void cancelAtten2(String userId, String otherUserId) {
        Subscription subscription = NetWork
                .getApi()
                .cancelAtttention(userId, otherUserId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseBean>() {
                    @Override
                    public void call(BaseBean baseBean) {
                        if (baseBean.getCode().equals("0")) {
                            isAttention=false;
                            tvConcern.setText(R.string.follow);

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
     * Follows a post's author. On code "0" it marks that bean's isNotAtten as "0", the value the
     * header also reads as following. Only the bean changes; no row is redrawn here.
     */
    public void addAtten(String userId, final PublishListBean.DataBean.ResultsBean bean) {
        Subscription subscription = NetWork
                .getApi()
                .AddATTENTION(userId, bean.getUserId() + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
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
     * The reverse of addAtten: on code "0" the bean is marked "1", which the screen reads as not
     * following.
     */
    public void cancelAtten(String userId, final PublishListBean.DataBean.ResultsBean bean) {
        Subscription subscription = NetWork
                .getApi()
                .cancelAtttention(userId, bean.getUserId() + "")
                .subscribeOn(Schedulers.io())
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

    /**
     * Asks the server to shield the given user for the current viewer, passing "1" as the third
     * argument of addOrDelShield.
     */
    public void shield(String id) {
        Subscription subscription = NetWork
                .getApi()
                .addOrDelShield(mUserId, id, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseBean>() {
                    @Override
                    public void call(BaseBean baseBean) {
                        // The reload runs only when the reply code is "1", and it starts again
                        // from the first page.
                        if (baseBean.getCode().equals("1")) {
                            // page is reset so that, after this reload, the next load-more asks
                            // for page 2.
                            page = 1;
                            // loadData hands a non-empty reply to getData, so the new first page
                            // replaces the whole adapter instead of being appended; an empty reply
                            // leaves the current list showing.
                            loadData(mUserId, otherUserId, page, rows);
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
