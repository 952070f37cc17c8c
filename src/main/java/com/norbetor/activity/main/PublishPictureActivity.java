/*
 * Shows one picture post in detail and lets the viewer comment, reply to a comment, like the post
 * and follow its author. onCreate reads the post and author ids from the launching Intent, wires
 * click listeners, starts the detail request and builds the comment and like tabs. Each network
 * call is an Rx subscription that runs on the io scheduler, is delivered on the main thread and is
 * registered with addSubscription. Successful comments and likes reload the detail, which redraws
 * the header and images and the counts shown in the tab titles. When the user leaves by back, the
 * follow state, like state and counts are returned to the caller with result code 41.
 */
package com.norbetor.activity.main;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.norbetor.R;
import com.norbetor.activity.user.LoginActivity;
import com.norbetor.activity.user.MyPageActivity;
import com.norbetor.activity.user.OtherPageActivity;
import com.norbetor.adapter.fragmentPagaAdapter.MyFragmentPagerAdapter;
import com.norbetor.base.BaseActivity;
import com.norbetor.bean.BaseBean;
import com.norbetor.bean.comment.DetailCommentBean;
import com.norbetor.bean.main.MessageDetailBean;
import com.norbetor.fragment.main.PublishDetailCommentFragment;
import com.norbetor.fragment.main.PublishDetailPraiseFragment;
import com.norbetor.netWork.NetWork;
import com.norbetor.util.CommonUtils;
import com.norbetor.util.SharedPrefsUtil;
import com.norbetor.util.TimeUtils;
import com.norbetor.util.Utils;
import com.norbetor.widget.GlideCircleTransform;
import com.norbetor.widget.MagicTextView;
import com.norbetor.widget.scrollview.ReboundScrollView;
import com.norbetor.widget.viewpager.AutoHeightViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 图片动态详情
 */
public class PublishPictureActivity extends BaseActivity implements BGANinePhotoLayout.Delegate, View.OnClickListener, PublishDetailCommentFragment.GetDataListener {
    private static final int REQUEST_CODE_PERMISSION_PHOTO_PREVIEW = 1;
    private ReboundScrollView scrollview;
    private String mComments;
    private String mPraise;
    /**
     * Marker that sendComment compares the reply id and reply content against. When they equal it,
     * those parameters are left out and the comment goes to the post itself.
     */
    public final static String ONE_COMMENT = "";
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private MyFragmentPagerAdapter mAdapter;
    private String msgId;
    private String userId;
    /**
     * "0" means the viewer follows the author: a successful addAtten stores "0" and a successful
     * cancelAtten stores "1". It stays null until the first detail response arrives.
     */
    private String isNotAtten;
    private TabLayout.OnTabSelectedListener mTabScrollListener;
    private String isNotLike;
    /**
     * Latest counts from the detail response. They fill the tab titles and are handed back in the
     * result Intent.
     */
    private int likeCount;
    private int commentCount;
    /**
     * Set to an empty string when the login flag reads true, otherwise taken from the app's user.
     * It is compared with userId to decide whether the post is the viewer's own.
     */
    private String myUserId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_picture;
    }

    /**
     * True only until loadOtherData first writes the tab titles with zero counts.
     */
    private boolean isFirst;
    private SVProgressHUD mSVProgressHUD;
    private PublishDetailCommentFragment publishDetailCommentFragment;
    private PublishDetailPraiseFragment publishDetailPraiseFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFirst = true;
        scrollview = (ReboundScrollView) findViewById(R.id.scrollview);
        setupUI(findViewById(R.id.keypowd));
        // The flag is read with a default of true, so a missing flag is treated like a stored
        // true. In that case no user id is sent and the actions below route to LoginActivity.
        if (SharedPrefsUtil.getValue(this, "Nju_isLogin", true)) {
            myUserId = "";
        } else {
            myUserId = mApp.getUser_2().getUserId();
        }
        // The order matters. initData supplies msgId, userId and the progress HUD that
        // loadDetail's onStart uses at once, and initView loads the title format strings that
        // loadOtherData needs. The detail result is posted to the main thread, so it is handled
        // after loadOtherData has created the tabs it updates.
        initData();
        initView();
        loadDetail(myUserId, msgId);
        loadOtherData();
    }

    @Bind(R.id.ll_comment)
    LinearLayout mLlComment;
    @Bind(R.id.ll_parise)
    LinearLayout mLlParise;
    @Bind(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @Bind(R.id.et_comment)
    EditText mEtComment;
    @Bind(R.id.iv_headView)
    ImageView mIvHeadView;
    @Bind(R.id.tv_userName)
    TextView mTvUserName;
    @Bind(R.id.tv_system)
    TextView mTvSystem;
    @Bind(R.id.tv_start_time)
    TextView mTvTime;
    @Bind(R.id.tv_concern)
    TextView mTvConcern;
    @Bind(R.id.tv_content)
    MagicTextView mTvContent;
    @Bind(R.id.npl_item_moment_photos)
    BGANinePhotoLayout mNplItemMomentPhotos;
    @Bind(R.id.tablayout)
    TabLayout mTablayout;
    @Bind(R.id.viewPager)
    AutoHeightViewPager mViewPager;
    @Bind(R.id.tv_praise)
    TextView tvPraise;
    @Bind(R.id.iv_praise)
    ImageView ivPraise;

    private void loadOtherData() {
        // The tab titles start as the raw format strings. setupWithViewPager takes them from the
        // adapter, and they are filled in with counts below and in getDetail.
        String[] mTitles = {mComments, mPraise};
        publishDetailCommentFragment = new PublishDetailCommentFragment();
        publishDetailPraiseFragment = new PublishDetailPraiseFragment();
        Bundle bundle = new Bundle();
        bundle.putString("msgId", msgId);
        publishDetailCommentFragment.setArguments(bundle);
        publishDetailPraiseFragment.setArguments(bundle);
        mFragments.add(publishDetailCommentFragment);
        mFragments.add(publishDetailPraiseFragment);
        mAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), mFragments, mTitles);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setNoScroll(true);
        mAdapter.notifyDataSetChanged();
        mTablayout.setupWithViewPager(mViewPager);
        // Shows zero counts until getDetail replaces them with the server's numbers.
        if (isFirst) {
            isFirst = false;
            mTablayout.getTabAt(0).setText(String.format(mComments, 0));
            mTablayout.getTabAt(1).setText(String.format(mPraise, 0));
        }
        // Arms the input box for a top-level comment on the post. The fragment listener registered
        // next can later switch it to a reply through dataListener.
        sendComment(myUserId, msgId, userId, ONE_COMMENT, ONE_COMMENT);
        publishDetailCommentFragment.setGetDataListener(this);
    }

    /**
     * 底部输入框的内容处理
     */
    public void sendComment(final String userId, final String msgId, final String passifUserID, final String passifCoId, final String passifCoContent) {
        // Each call replaces the editor listener, so the arguments captured by the latest call
        // decide where the next send goes. That is a plain comment when called from loadOtherData
        // or ll_comment, and a reply when called from dataListener, until another call swaps it.
        // Only the IME send action triggers a request, and returning false leaves the event to
        // default handling.
        mEtComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String content = mEtComment.getText().toString().trim();
                    Map<String, String> params = new HashMap<>();
                    params.put("userId", userId);
                    params.put("msgId", msgId);
                    params.put("content", content);
                    params.put("passifUserID", passifUserID);
                    // Reply fields are sent only when they differ from ONE_COMMENT. For example, a
                    // reply armed by dataListener for a comment with coId 12 adds passifCoId "12"
                    // and that comment's text.
                    if (!passifCoId.equals(ONE_COMMENT)) {
                        params.put("passifCoId", passifCoId);
                    }
                    if (!passifCoContent.equals(ONE_COMMENT)) {
                        params.put("passifCoContent", passifCoContent);
                    }
                    Subscription s = NetWork.getApi().CommentFirst(params)//
                            .subscribeOn(Schedulers.io())//
                            .observeOn(AndroidSchedulers.mainThread())//
                            .subscribe(new Action1<BaseBean>() {
                                @Override
                                public void call(BaseBean baseBean) {
                                    // Reloads the detail to update the counts and tab titles after
                                    // a successful send. A failed send shows a message and keeps
                                    // the text.
                                    mEtComment.setText("");
                                    loadDetail(myUserId, msgId);
                                    // The comment fragment is refreshed as well, so the new entry
                                    // appears in its list.
                                    publishDetailCommentFragment.Refrash();
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    Toast.makeText(PublishPictureActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                    addSubscription(s);
                }
                return false;
            }
        });
    }

    //在Activity中获得Key事件
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Both the down and up events for Enter are consumed here and never reach the focused
        // view. When some view has focus and the input method is active, the keyboard is hidden
        // and the comment box is removed from layout.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            InputMethodManager i = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (getCurrentFocus() != null) {
                if (i.isActive()) {
                    //强制隐藏键盘
                    i.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    mEtComment.setVisibility(View.GONE);
                }
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    // 监听任意区域隐藏软键盘
    public void setupUI(View view) {
        // Set up touch listener for non-text box views to hide keyboard.
        if (!(view instanceof EditText)) {
            // Every view that is not an EditText gets this listener, containers included. It
            // returns false so the touch still reaches the view's own handling, but any unsent
            // text is discarded and the box is hidden.
            view.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    CommonUtils.hideSoftKeyboard(PublishPictureActivity.this);
                    mEtComment.setText("");
                    mEtComment.setVisibility(View.GONE);
                    return false;
                }
            });
        }
        //If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {
            // Recurses depth-first through each child, so the whole tree under the root passed
            // from onCreate is covered.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupUI(innerView);
            }
        }
    }

    /**
     * 加载消息详情
     */
    private void loadDetail(String userId, String msgId) {
        // onStart runs when subscribing, before the request is sent, so the HUD created in
        // initData must already exist. Both onCompleted and onError dismiss it. A response code
        // other than "0" leaves the screen unchanged.
        Subscription s = NetWork.getApi().getMessageDetail(userId, msgId)//
                .subscribeOn(Schedulers.io())//
                .observeOn(AndroidSchedulers.mainThread())//
                .subscribe(new Subscriber<MessageDetailBean>() {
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
                    public void onNext(MessageDetailBean bean) {
                        if (bean.getCode().equals("0")) {
                            getDetail(bean.getData());
                        }
                    }
                });
        addSubscription(s);
    }

    /**
     * Packs the current counts and flags for the caller, which must match on result code 41 to
     * read them.
     */
    public void setIntent() {
        Intent intent = new Intent();
        intent.putExtra("likeCounts", likeCount);
        intent.putExtra("comments", commentCount);
        intent.putExtra("isNotLike", isNotLike);
        intent.putExtra("isNotAtten", isNotAtten);
        setResult(41, intent);
    }

    @Override
    public void onBackPressed() {
        // The result is set before finish because a result set after finish is not delivered to
        // the caller.
        setIntent();
        finish();
        overridePendingTransition(R.anim.activity_go_out, R.anim.activity_go_in);
    }

    @Override
    protected void onBack() {
        // Gives the base class's back action the same result and exit as the system back key.
        super.onBack();
        setIntent();
        finish();
        overridePendingTransition(R.anim.activity_go_out, R.anim.activity_go_in);
    }

    private void getDetail(MessageDetailBean.DataBean data) {
        // A null data object changes nothing. Otherwise the stored counts and flags are updated
        // first, so setIntent and the follow button use the new values.
        if (data != null) {
            String headImg = data.getHeadImg();
            String userName = data.getUserName();
            String department = data.getDepartment();
            String createTime = data.getCreateTime();
            commentCount = data.getCommentCount();
            String imgPath = data.getImgPath();
            String msgContent = data.getMsgContent();
            isNotAtten = data.getIsNotAtten();
            isNotLike = data.getIsNotLike();
            likeCount = data.getLikeCount();
            if (isNotLike.equals("0")) {
                ivPraise.setImageResource(R.drawable.dianzan_2);
            } else {
                ivPraise.setImageResource(R.drawable.ic_main_topic_detail_parse);
            }
            // The follow button is hidden only when the viewer's id equals the author id.
            // Otherwise its label follows isNotAtten.
            if (myUserId.equals(userId)) {
                mTvConcern.setVisibility(View.GONE);
            } else {
                mTvConcern.setVisibility(View.VISIBLE);
                if (isNotAtten.equals("0")) {
                    mTvConcern.setText(R.string.cancel_follow);
                } else {
                    mTvConcern.setText(R.string.follow);
                }
            }
            // Loads the avatar through the circle transform, using the same placeholder while
            // loading and on failure.
            Glide.with(this)
                    .load(headImg)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .fitCenter()
                    .placeholder(R.drawable.moren)
                    .error(R.drawable.moren)
                    .transform(new GlideCircleTransform(this))
                    .into(mIvHeadView);
            mTvUserName.setText(userName);
            String rookieYear = data.getRookieYear();
            String profession = data.getProfession();
            //届+专业
            String name = "";
            // The first two characters of the year are dropped. For example, rookieYear "2016"
            // with profession "Math" shows "16Math". Profession is preferred, then department, and
            // with neither the line is cleared even when a year is present.
            if (!TextUtils.isEmpty(rookieYear)) {
                String time = rookieYear.substring(2);
                name = time;
            }
            if (!TextUtils.isEmpty(profession)) {
                mTvSystem.setText(name + profession);
            } else if (!TextUtils.isEmpty(department)) {
                mTvSystem.setText(name + department);
            } else {
                mTvSystem.setText("");
            }
            //发布时间转时间戳
            long timeStamp = TimeUtils.beijingTime2UnixTimestamp(createTime, "yyyy-MM-dd HH:mm:ss");
            String date = TimeUtils.getStandardDate(timeStamp + "");
            mTvTime.setText(date);
            mTvContent.setText(msgContent);
            ArrayList<String> imgs = new ArrayList<>();
            // For a non-null path, split returns at least one element, so this block runs whenever
            // imgPath is set. For example, "a.jpg,b.jpg" gives two items. The tab titles and the
            // tab listener below are refreshed only inside this block.
            String[] split = imgPath.split(",");
            if (split.length > 0) {
                for (int i = 0; i < split.length; i++) {
                    imgs.add(split[i]);
                }
                // The photo layout is initialised and its delegate set on every load, so item taps
                // reach onClickNinePhotoItem.
                mNplItemMomentPhotos.init(this);
                mNplItemMomentPhotos.setDelegate(this);
                mNplItemMomentPhotos.setData(imgs);
                //刷新Tab
                mTablayout.getTabAt(0).setText(String.format(mComments, commentCount));
                mTablayout.getTabAt(1).setText(String.format(mPraise, likeCount));
                // Each load replaces the previous listener.
                if (mTabScrollListener != null) {
                    mTablayout.removeOnTabSelectedListener(mTabScrollListener);
                }
                mTabScrollListener = new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        // Selecting a tab scrolls the outer scroll view back to its top.
                        scrollview.fullScroll(ScrollView.FOCUS_UP);
                    }


                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {
                    }
                };
                mTablayout.addOnTabSelectedListener(mTabScrollListener);
            }
        }
    }

    private void initData() {
        // Both ids come from the launching Intent. msgId is used by every request and in the
        // fragments' arguments.
        userId = getIntent().getStringExtra("userId");
        msgId = getIntent().getStringExtra("msgId");
        mSVProgressHUD = Utils.getSVProgressHUD(this);
    }

    private void initView() {
        updateTitle(getResources().getString(R.string.detail_title));
        mComments = getResources().getString(R.string.title_comment);
        mPraise = getResources().getString(R.string.title_praise);
        // All four views share onClick, which tells them apart by view id.
        mLlComment.setOnClickListener(this);
        mLlParise.setOnClickListener(this);
        mTvConcern.setOnClickListener(this);
        mIvHeadView.setOnClickListener(this);
    }

    @Override
    public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
        // Remembers which layout was tapped, so the preview can run again after a permission
        // grant, when the delegate arguments are no longer available.
        mCurrentClickNpl = ninePhotoLayout;
        photoPreviewWrapper();
    }

    private BGANinePhotoLayout mCurrentClickNpl;

    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_PHOTO_PREVIEW)
    private void photoPreviewWrapper() {
        if (mCurrentClickNpl == null) {
            return;
        }

        // Preview requires write access to external storage, and the download folder is passed to
        // the preview activity. Without the permission, it is requested, and the annotation reruns
        // this method once it is granted.
        File downloadDir = new File(Environment.getExternalStorageDirectory(), "Nju");
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            // With one image, only the clicked item is previewed. With more than one, the whole
            // list opens at the clicked position. With zero items, nothing happens.
            if (mCurrentClickNpl.getItemCount() == 1) {
                // 预览单张图片
                startActivity(BGAPhotoPreviewActivity.newIntent(mContext, downloadDir, mCurrentClickNpl.getCurrentClickItem()));
            } else if (mCurrentClickNpl.getItemCount() > 1) {
                // 预览多张图片
                startActivity(BGAPhotoPreviewActivity.newIntent(mContext, downloadDir, mCurrentClickNpl.getData(), mCurrentClickNpl.getCurrentClickItemPosition()));
            }
        } else {
            EasyPermissions.requestPermissions(this, "图片预览需要以下权限:\n\n1.访问设备上的照片", REQUEST_CODE_PERMISSION_PHOTO_PREVIEW, perms);
        }
    }

    @Override
    public boolean onLongClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
        // Returning false leaves long presses unhandled.
        return false;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_concern:
                // Signed-out viewers are sent to LoginActivity, and this screen closes without
                // setting a result.
                if (SharedPrefsUtil.getValue(this, "Nju_isLogin", true)) {
                    startActivity(new Intent(this, LoginActivity.class));
                    finish();
                    return;
                }
                //加关注或取消关注
                if (isNotAtten == null) {
                    // isNotAtten is null until the first detail load, so taps before then are
                    // ignored.
                    break;
                }
                if (isNotAtten.equals("0")) {
                    cancelAtten(myUserId, userId);
                } else {
                    addAtten(myUserId, userId);
                }
                break;
            case R.id.iv_headView:
                // Unlike the other actions, a signed-out tap on the avatar opens login without
                // closing this screen.
                if (SharedPrefsUtil.getValue(this, "Nju_isLogin", true)) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    if (myUserId.equals(userId)) {
                        Intent intent = new Intent(this, MyPageActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, OtherPageActivity.class);
                        intent.putExtra("userId", userId);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.ll_comment:
                if (SharedPrefsUtil.getValue(this, "Nju_isLogin", true)) {
                    startActivity(new Intent(this, LoginActivity.class));
                    finish();
                    return;
                }
                // Switches to the comment tab, then shows, focuses and opens the keyboard for the
                // box. It also re-arms sendComment for a plain comment, which drops any reply
                // target left by dataListener.
                mViewPager.setCurrentItem(0);
                mEtComment.setVisibility(View.VISIBLE);
                mEtComment.setFocusableInTouchMode(true);
                mEtComment.requestFocus();
                showKeyboard(mEtComment);
                sendComment(myUserId, msgId, userId, ONE_COMMENT, ONE_COMMENT);
                break;
            case R.id.ll_parise:
                if (SharedPrefsUtil.getValue(this, "Nju_isLogin", true)) {
                    startActivity(new Intent(this, LoginActivity.class));
                    finish();
                    return;
                }
                // Each tap on the like area shows the likes tab and sends a like request, whose
                // response message says whether the like was added or removed.
                scrollview.fullScroll(ScrollView.FOCUS_UP);
                mEtComment.setVisibility(View.GONE);
                closeKeyboard(mEtComment);
                mViewPager.setCurrentItem(1);
                initPraise(myUserId, msgId);
                break;
        }
    }

    /**
     * 加关注
     */
    public void addAtten(String ipUserId, String opUserId) {
        Subscription s = NetWork.getApi().AddATTENTION(ipUserId, opUserId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseBean>() {
                    @Override
                    public void call(BaseBean baseBean) {
                        // Only response code "0" flips the flag and the label. Other codes change
                        // nothing, and a failed request shows a toast.
                        if (baseBean.getCode().equals("0")) {
                            isNotAtten = "0";
                            mTvConcern.setText(R.string.cancel_follow);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Toast.makeText(PublishPictureActivity.this, "关注失败", Toast.LENGTH_SHORT).show();
                    }
                });
        addSubscription(s);
    }

    /**
     * 取消关注
     */
    public void cancelAtten(String ipUserId, String opUserId) {
        Subscription s = NetWork.getApi().cancelAtttention(ipUserId, opUserId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseBean>() {
                    @Override
                    public void call(BaseBean baseBean) {
                        // Mirrors addAtten, except that a failed request is ignored without a
                        // message.
                        if (baseBean.getCode().equals("0")) {
                            isNotAtten = "1";
                            mTvConcern.setText(R.string.follow);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
        addSubscription(s);
    }

    /**
     * 点赞或取消赞
     */
    private void initPraise(String userId, String commentId) {
        // The post id is passed as the commentId argument, and errors are ignored.
        Subscription s = NetWork.getApi().CommentPraise(userId, commentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MessageDetailBean>() {
                    @Override
                    public void call(MessageDetailBean baseBean) {
                        pariseData(baseBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
        addSubscription(s);
    }

    private void pariseData(MessageDetailBean baseBean) {
        int currentItem = mViewPager.getCurrentItem();
        // The outcome is read from the response message text. Only these two exact success
        // messages reload the detail and refresh the likes list; any other message leaves the
        // screen unchanged.
        if (baseBean.getMsg().equals("点赞成功!")) {
            loadDetail(myUserId, msgId);
            publishDetailPraiseFragment.Reflesh();
        } else if (baseBean.getMsg().equals("取消点赞成功！")) {
            loadDetail(myUserId, msgId);
            publishDetailPraiseFragment.Reflesh();
        }
    }


    @Override
    public void finish() {
        // Sets this transition and then lets the base class finish the activity.
        overridePendingTransition(R.anim.activity_right_in, 0);
        super.finish();
    }

    @Override
    public void dataListener(DetailCommentBean.DataBean.ResultsBean bean) {
        // Called by the comment fragment with a tapped comment. It turns the input box into a
        // reply to that comment's author, passing the comment's id and text to sendComment.
        // Signed-out viewers are sent to login instead.
        if (SharedPrefsUtil.getValue(this, "Nju_isLogin", true)) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        String passifCoId = bean.getCoId() + "";
        String passifCoMsgId = bean.getCoMsgId() + "";
        String passifUserId = bean.getCoUserId() + "";
        String passifContent = bean.getCoContent();
        mEtComment.setVisibility(View.VISIBLE);
        mEtComment.setFocusableInTouchMode(true);
        mEtComment.requestFocus();
        showKeyboard(mEtComment);
        sendComment(myUserId, msgId, passifUserId, passifCoId, passifContent);
    }
}
