/*
 * Shows one published activity post with its author, details, image banner and two tabs for
 * comments and applicants, and handles commenting, replying, applying, collecting, following,
 * sharing, reporting, editing and shielding. onCreate reads ids from the Intent, starts the async
 * detail load and builds both fragments; later server calls post back on the main thread, and
 * several end by calling loadDetail again, whose getDetail rewrites the views and the state
 * fields. One EditText serves every comment, and sendComment swaps its send listener for each
 * target. Counts and follow state return to the caller with result code 48.
 */
package com.norbetor.activity.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.favorite.WechatFavorite;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.norbetor.R;
import com.norbetor.activity.user.LoginActivity;
import com.norbetor.activity.user.MyPageActivity;
import com.norbetor.activity.user.OtherPageActivity;
import com.norbetor.adapter.banner.NetworkImageHolderView;
import com.norbetor.adapter.fragmentPagaAdapter.MyFragmentPagerAdapter;
import com.norbetor.base.BaseActivity;
import com.norbetor.bean.BaseBean;
import com.norbetor.bean.comment.DetailCommentBean;
import com.norbetor.bean.main.MessageDetailBean;
import com.norbetor.cn.sharesdk.onekeyshare.OnekeyShare;
import com.norbetor.fragment.main.PublishDetailApplayFragment;
import com.norbetor.fragment.main.PublishDetailCommentFragment;
import com.norbetor.netWork.NetWork;
import com.norbetor.util.CommonUtils;
import com.norbetor.util.SharedPrefsUtil;
import com.norbetor.util.TimeUtils;
import com.norbetor.util.ToastUtils;
import com.norbetor.util.Utils;
import com.norbetor.widget.GlideCircleTransform;
import com.norbetor.widget.scrollview.ReboundScrollView;
import com.norbetor.widget.viewpager.AutoHeightViewPager;
import com.norbetor.zoomView.TransitionSingleHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Also receives taps on comments from the comment fragment through dataListener, which turns the
 * next send into a reply.
 */
public class PublishActivity extends BaseActivity implements View.OnClickListener, PublishDetailCommentFragment.GetDataListener {
    @Bind(R.id.ll_back)
    LinearLayout mLlBack;
    @Bind(R.id.iv_save)
    ImageView mIvSave;
    @Bind(R.id.iv_share)
    ImageView mIvShare;
    /**
     * A LinearLayout despite its id; it is both the menu trigger and the anchor the popup is
     * centred under.
     */
    @Bind(R.id.iv_notice)
    LinearLayout mIvNotice;
    @Bind(R.id.relative_top)
    RelativeLayout mRelativeTop;
    @Bind(R.id.ll_comment)
    LinearLayout mLlComment;
    @Bind(R.id.ll_join)
    LinearLayout mLlJoin;
    @Bind(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @Bind(R.id.et_comment)
    EditText mEtComment;
    @Bind(R.id.banner)
    ConvenientBanner mBanner;
    @Bind(R.id.iv_headView)
    ImageView mIvHeadView;
    @Bind(R.id.tv_userName)
    TextView mTvUserName;
    @Bind(R.id.tv_system)
    TextView mTvSystem;
    @Bind(R.id.tv_concern)
    TextView mTvConcern;
    @Bind(R.id.tv_ac_title)
    TextView mTvAcTitle;
    @Bind(R.id.tv_type)
    TextView mTvType;
    @Bind(R.id.tv_start_time)
    TextView mTvStartTime;
    @Bind(R.id.tv_end_time)
    TextView mTvEndTime;
    @Bind(R.id.tv_place)
    TextView mTvPlace;
    @Bind(R.id.tv_fee)
    TextView mTvFee;
    @Bind(R.id.tv_loading)
    TextView mTvLoading;
    @Bind(R.id.tv_activity_introduce)
    TextView mTvActivityIntroduce;
    @Bind(R.id.tv_notice)
    TextView mTvNotice;
    @Bind(R.id.tablayout)
    TabLayout mTablayout;
    @Bind(R.id.viewPager)
    AutoHeightViewPager mViewPager;
    @Bind(R.id.tv_join)
    TextView mTvJoin;
    @Bind(R.id.scrollview)
    ReboundScrollView scrollview;
    /**
     * Shown only when the detail has a non-empty prompt, while mTvNotice receives the prompt text.
     */
    @Bind(R.id.tv_ts)
    TextView tvTs;

    /**
     * Index 0 holds the comment fragment and index 1 the apply fragment; setCurrentItem(0) and
     * setCurrentItem(1) elsewhere rely on that order.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private MyFragmentPagerAdapter mAdapter;
    /**
     * Tab title strings read in initView. They are passed to String.format with the count as the
     * only argument, so the count shows only where the resource has a placeholder for it.
     */
    private String mLmessage;
    private String mApply;
    private PublishDetailCommentFragment mPublishDetailCommentFragment;
    private PublishDetailApplayFragment mPublishDetailApplayFragment;
    /**
     * Last comment count from the server; sent back to the caller under the comments extra.
     */
    private int commentCount;
    private int applyCount;
    private SVProgressHUD mSVProgressHUD;
    private boolean isAttention;
    private String userId;
    private String msgId;
    private String acId;
    /**
     * Set in onCreate and cleared by loadOtherData after the tabs get their zero-count titles,
     * which stand until the first detail arrives.
     */
    private boolean isFirst;
    /**
     * Empty string when logged out, so equals(userId) is false unless the author id is also empty.
     */
    private String myUserId;
    /**
     * Follow state as text from the server: "0" means already following, "1" means not; other
     * values leave the follow button text unchanged.
     */
    private String mIsNotAtten;
    private String acTitle;
    private String acIntroduction;
    /**
     * True while the current user has applied; decides whether a tap on the join bar cancels or
     * opens the apply form.
     */
    private boolean isApply;
    /**
     * Collect state as text: "0" shows the shoucang_2 icon and "1" the shouchang icon; save flips
     * it only after the server returns code "0".
     */
    private String isNotCollect;
    /**
     * Recreated on every detail load and registered as the exit shared element callback, so the
     * banner transition uses the newest helper.
     */
    private TransitionSingleHelper t;
    private int likeCount;
    private TabLayout.OnTabSelectedListener mTabScrollListener;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: initData must fill msgId, userId, acId and the progress HUD before
        // loadDetail subscribes, because the subscriber's onStart shows the HUD right away, and
        // initView must read the tab titles before loadOtherData uses them. The detail result is
        // delivered through the main thread scheduler, so getDetail runs after onCreate has
        // returned and the tabs already exist.
        isFirst = true;
        // The flag is read with default true, and true is treated as logged out; only when it is
        // false is the user id taken from the app's user object.
        if (!SharedPrefsUtil.getValue(this, "Nju_isLogin", true)) {
            myUserId = mApp.getUser_2().getUserId();
        } else {
            //如果没登陆直接赋空值
            myUserId = "";
        }
        ShareSDK.initSDK(this, "YOUR_SHARESDK_APP_KEY");
        // Walks the whole layout under keypowd so a touch anywhere outside an EditText hides the
        // keyboard and the comment box.
        setupUI(findViewById(R.id.keypowd));
        initData();
        initView();
        loadDetail(myUserId, msgId);
        loadOtherData();
    }

    /**
     * Both fragments get the same argument bundle with msgId, acId and myUserId; acId here is
     * still the value from the Intent, since getDetail has not replaced it yet.
     */
    private void loadOtherData() {
        String[] mTitles = {mLmessage, mApply};
        mPublishDetailCommentFragment = new PublishDetailCommentFragment();
        mPublishDetailApplayFragment = new PublishDetailApplayFragment();
        Bundle bundle = new Bundle();
        bundle.putString("msgId", msgId);
        bundle.putString("acId", acId);
        bundle.putString("myUserId", myUserId);
        mPublishDetailCommentFragment.setArguments(bundle);
        mPublishDetailApplayFragment.setArguments(bundle);

        mFragments.add(mPublishDetailCommentFragment);
        mFragments.add(mPublishDetailApplayFragment);

        mAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), mFragments, mTitles);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setNoScroll(true);
        mAdapter.notifyDataSetChanged();
        mTablayout.setupWithViewPager(mViewPager);
        if (isFirst) {
            isFirst = false;
            mTablayout.getTabAt(0).setText(String.format(mLmessage, 0));
            mTablayout.getTabAt(1).setText(String.format(mApply, 0));
        }
        // Installs the default send listener, a top-level comment on the author; nothing is posted
        // until the keyboard's send action fires.
        sendComment(myUserId, msgId, userId, "", "");
        // From here on, a tapped comment in the fragment calls dataListener.
        mPublishDetailCommentFragment.setGetDataListener(this);
    }

    /**
     * Sends nothing itself: it replaces the EditText's editor action listener with one that
     * captures these arguments, so each call decides the target of the next send. After
     * dataListener the next send is a reply with passifCoId and passifCoContent set; after a tap
     * on the comment bar it is a top-level comment again. The userId parameter is the sender, not
     * the author field of the same name.
     */
    public void sendComment(String userId, String msgId, String passifUserID, String passifCoId, String passifCoContent) {
        mEtComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME send action posts; other actions fall through to return false. The
                // text is trimmed and sent even when empty.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String content = mEtComment.getText().toString().trim();
                    Map<String, String> params = new HashMap<>();
                    params.put("userId", userId);
                    params.put("msgId", msgId);
                    params.put("content", content);
                    params.put("passifUserID", passifUserID);
                    // Empty strings mean a top-level comment, so these keys are left out of the
                    // request. A null here would throw, because equals is called on the argument.
                    if (!passifCoId.equals("")) {
                        params.put("passifCoId", passifCoId);
                    }
                    if (!passifCoContent.equals("")) {
                        params.put("passifCoContent", passifCoContent);
                    }

                    Subscription subscription = NetWork.getApi().CommentFirst(params)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<BaseBean>() {
                                @Override
                                public void call(BaseBean baseBean) {
                                    // Any response, whatever its code, clears the input, reloads
                                    // the detail to update the counts and refreshes the comment
                                    // list. Errors show a message.
                                    mEtComment.setText("");
                                    loadDetail(myUserId, msgId);
                                    mPublishDetailCommentFragment.Refrash();
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    ToastUtils.showToast(PublishActivity.this, "评论失败，请检查网络");
                                }
                            });
                    addSubscription(subscription);
                }
                // False reports the action as unhandled, whether or not a request was made.
                return false;
            }
        });
    }

    //隐藏键盘
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Any Enter key event, down or up, is consumed here and never reaches super, so no view
        // receives Enter. When a view has focus and the input method is active, the keyboard is
        // hidden and the comment box goes away.
        boolean ret = false;
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (getCurrentFocus() != null && mInputMethodManager.isActive()) {
                mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                mEtComment.setVisibility(View.GONE);
            }
            ret = true;
        }


        if (!ret) {
            ret = super.dispatchKeyEvent(event);
        }

        return ret;
    }

    /**
     * Recurses depth-first through ViewGroups. EditTexts get no listener, so tapping the comment
     * box still works; every other view gets its own listener, which replaces any touch listener
     * set on it before.
     */
    public void setupUI(final View view) {
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    CommonUtils.hideSoftKeyboard(PublishActivity.this);
                    mEtComment.setText("");
                    mEtComment.setVisibility(View.GONE);
                    // Returning false lets the touch continue to the view's normal handling, so
                    // clicks still work after the keyboard is dismissed.
                    return false;
                }
            });
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupUI(innerView);
            }
        }
    }

    /**
     * Fetches the detail for this viewer and post. The HUD is shown on subscribe and hidden on
     * completion or error, and only code "0" updates the screen, so other codes are dropped
     * silently. Called from onCreate and again after sending a comment, applying and cancelling,
     * so counts and buttons catch up with the server.
     */
    private void loadDetail(String userId, String msgId) {
        Subscription subscription = NetWork.getApi().getMessageDetail(userId, msgId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MessageDetailBean>() {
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
                    public void onNext(MessageDetailBean bean) {
                        if (bean.getCode().equals("0")) {
                            getDetail(bean.getData());
                        }
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Puts the current comment count and follow state into a result with code 48; called from the
     * back bar, onBack and the system back key.
     */
    public void setIntent() {
        Intent intent = new Intent();
        intent.putExtra("comments", commentCount);
        intent.putExtra("mIsNotAtten", mIsNotAtten);
        setResult(48, intent);
    }

    @Override
    protected void onBack() {
        setIntent();
        finish();
        overridePendingTransition(R.anim.activity_go_out, R.anim.activity_go_in);
    }

    @Override
    public void onBackPressed() {
        setIntent();
        super.onBackPressed();
    }

    /**
     * Copies the server detail into the views and state fields; a null bean leaves everything as
     * it was. Repeated calls are expected: each one reassigns listeners, the banner pages, the
     * transition helper and the tab listener.
     */
    private void getDetail(MessageDetailBean.DataBean bean) {
        if (bean != null) {
            //个人信息
            acIntroduction = bean.getAcIntroduction();
            String headImg = bean.getHeadImg();
            String userName = bean.getUserName();
            String department = bean.getDepartment();
            //标题
            acTitle = bean.getAcTitle();
            String actypeName = bean.getActypeName();
            String startTime = bean.getStartTime();
            String endTime = bean.getEndTime();
            String acPlace = bean.getAcPlace();
            String acCost = bean.getAcCost();
            String imgPath = bean.getImgPath();
            String prompt = bean.getPrompt();

            applyCount = bean.getApplyCount();//报名数
            commentCount = bean.getCommentCount();//评论数
            likeCount = bean.getLikeCount();
            mIsNotAtten = bean.getIsNotAtten();//是否关注
            String rookieYear = bean.getRookieYear();//入学年
            String profession = bean.getProfession();//专业
            // Replaces the Intent's acId with the server's value, turned into text with + "";
            // apply, cancelApply, sharing and editing use this new value.
            acId = bean.getAcId() + "";
            String isNotApply = bean.getIsNotApply();
            isNotCollect = bean.getIsNotCollect();//是否收藏
            if (isNotCollect.equals("0")) {
                mIvSave.setImageResource(R.drawable.shoucang_2);
            } else if (isNotCollect.equals("1")) {
                mIvSave.setImageResource(R.drawable.shouchang);
            }

            // Compares the viewer with the author id from the Intent; a logged-out viewer has an
            // empty id, so the follow button shows for them.
            if (myUserId.equals(userId)) {
                //如果是自己隐藏关注按钮
                mTvConcern.setVisibility(View.GONE);
            } else {
                mTvConcern.setVisibility(View.VISIBLE);
                if (mIsNotAtten.equals("0")) {
                    mTvConcern.setText(R.string.cancel_follow);
                } else if (mIsNotAtten.equals("1")) {
                    mTvConcern.setText(R.string.follow);
                }
            }
            // Titles follow the fresh counts; with 3 comments, for example, the comment tab shows
            // its title pattern formatted with 3.
            mTablayout.getTabAt(0).setText(String.format(mLmessage, commentCount));
            mTablayout.getTabAt(1).setText(String.format(mApply, applyCount));
            if (TextUtils.isEmpty(prompt)) {
                tvTs.setVisibility(View.GONE);
            } else {
                tvTs.setVisibility(View.VISIBLE);
                //注意事项
                mTvNotice.setText(prompt);
            }
            //头像
            Glide.with(this)
                    .load(headImg)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .fitCenter()
                    .crossFade()
                    .placeholder(R.drawable.moren)
                    .error(R.drawable.moren)
                    .transform(new GlideCircleTransform(this))
                    .into(mIvHeadView);
            //姓名
            mTvUserName.setText(userName);

            //16计科
            String rookie = "";
            if (!TextUtils.isEmpty(rookieYear)) {
                // Keeps the characters after the first two, so a four-character year gives its
                // last two. It is prepended to the department, and nothing is shown when the
                // department is empty, even if the year exists.
                rookie = rookieYear.substring(2);
            }

            if (!TextUtils.isEmpty(department)) {
                mTvSystem.setText(rookie + department);
            } else {
                mTvSystem.setText("");
            }

            //标题
            mTvAcTitle.setText("【" + acTitle + "】");


            //类型
            mTvType.setText(actypeName);
            //开始时间
            mTvStartTime.setText(startTime);
            //结束时间
            mTvEndTime.setText(endTime);
            //地点
            mTvPlace.setText(acPlace);
            //费用
            mTvFee.setText(acCost + "/人");
            //内容
            mTvActivityIntroduce.setText(acIntroduction);
            mTvLoading.setText(applyCount + "人报名");

            t = new TransitionSingleHelper();
            setExitSharedElementCallback(t.sharedElementCallback);

            final ArrayList<String> mImags = new ArrayList<>();
            // The image paths arrive as one comma-separated string. split always yields at least
            // one element, so an empty string gives a single empty entry in the banner.
            String[] split = imgPath.split(",");
            //设置图片集合

            if (split.length > 0) {
                for (int i = 0; i < split.length; i++) {
                    mImags.add(split[i]);
                }
            }
            //初始化滚照片
            mBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                        @Override
                        public NetworkImageHolderView createHolder() {
                            return new NetworkImageHolderView();
                        }
                    }, mImags)
                    //设置指示器
                    .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                    //设置指示器的方向
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                    .setCanLoop(true);
            mBanner.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // position indexes mImags, the same list given to setPages, so the viewer
                    // opens the exact URL of the tapped page.
                    t.startViewerActivity(PublishActivity.this,
                            mBanner, mImags.get(position));
                }
            });


            //处理时间
            Date date = new Date();
            // Now is formatted in the device's default time zone and parsed by the same helper and
            // pattern as endTime, so both become comparable timestamps. At or past the end, the
            // button reads as closed and this load sets no join listener.
            String current = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
            long currents = TimeUtils.beijingTime2UnixTimestamp(current, "yyyy-MM-dd HH:mm:ss");
            long end = TimeUtils.beijingTime2UnixTimestamp(endTime, "yyyy-MM-dd HH:mm:ss");
            if (currents >= end) {
                mTvJoin.setText("报名截止");
            } else {
                // "0" means applied and "1" not; any other value keeps the previous isApply and
                // button text.
                if ("0".equals(isNotApply)) {
                    //已报名
                    isApply = true;
                    mTvJoin.setText("取消报名");
                } else if ("1".equals(isNotApply)) {
                    isApply = false;
                    mTvJoin.setText("我要报名");
                }
                //我要报名
                mLlJoin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same login test as elsewhere: a true or absent flag sends the user to
                        // LoginActivity and closes this screen.
                        if (SharedPrefsUtil.getValue(PublishActivity.this, "Nju_isLogin", true)) {
                            startActivity(new Intent(PublishActivity.this, LoginActivity.class));
                            finish();
                        } else {
                            mViewPager.setCurrentItem(1);

                            // Both branches clear isApply before the outcome is known. The error
                            // path of cancelApply sets it back, and a confirmed apply form leads
                            // to a detail reload, which sets it from the server.
                            if (isApply) {
                                isApply = false;
                                cancelApply("" + acId, myUserId);
                            } else {
                                isApply = false;
                                // Passes the whole detail bean as a Serializable; result code 51
                                // for request 51 comes back to onActivityResult, which performs
                                // the actual apply.
                                Intent intent = new Intent(PublishActivity.this, MyJoinActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("my_join", bean);
                                intent.putExtras(bundle);
                                startActivityForResult(intent, 51);
                                overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_out);
                            }
                        }


                    }
                });
            }

            // Each load replaces the previous listener. It only scrolls the page to the top.
            if (mTabScrollListener != null) {
                mTablayout.removeOnTabSelectedListener(mTabScrollListener);
            }
            mTabScrollListener = new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //报名
        if (requestCode == 51 && resultCode == 51) {
            // Only the pair 51/51 means the apply form was confirmed; any other result leaves the
            // state untouched.
            apply("" + acId, myUserId);
        }

    }

    /**
     * Any server response, whatever its code, reloads the detail and the apply list; errors are
     * dropped without a message.
     */
    public void apply(String acId, String userId) {
        Subscription subscription = NetWork.getApi().applyActivity(acId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseBean>() {
                    @Override
                    public void call(BaseBean baseBean) {
                        loadDetail(myUserId, msgId);
                        mPublishDetailApplayFragment.Reflesh();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
        addSubscription(subscription);
    }

    /**
     * Same flow as apply: any response reloads the detail and the apply list. An error restores
     * the applied state and shows a message.
     */
    public void cancelApply(String acId, String userId) {
        Subscription subscription = NetWork.getApi().cancelActivity(acId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseBean>() {
                    @Override
                    public void call(BaseBean baseBean) {
                        loadDetail(myUserId, msgId);
                        mPublishDetailApplayFragment.Reflesh();

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        isApply = true;
                        ToastUtils.showToast(PublishActivity.this, "取消报名失败，请检查网络");
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Reads the ids of the post and its author; getStringExtra gives null for a missing extra.
     */
    private void initData() {
        userId = getIntent().getStringExtra("userId");
        msgId = getIntent().getStringExtra("msgId");
        acId = getIntent().getStringExtra("acId");
        mSVProgressHUD = Utils.getSVProgressHUD(this);
    }

    private void initView() {

        mLmessage = getResources().getString(R.string.title_lmessage);
        mApply = getResources().getString(R.string.title_apply);

        // onClick handles these seven views by id; the join bar and the banner get their listeners
        // in getDetail instead.
        mLlBack.setOnClickListener(this);
        mIvNotice.setOnClickListener(this);
        mLlComment.setOnClickListener(this);
        mTvConcern.setOnClickListener(this);
        mIvShare.setOnClickListener(this);
        mIvSave.setOnClickListener(this);
        mIvHeadView.setOnClickListener(this);
    }

    /**
     * Shields the given user for the logged-in user with type "1". On code "0" it returns the same
     * result as setIntent and closes the screen; otherwise it shows the server's message. Network
     * errors are dropped.
     */
    public void shield(final String id) {
        Subscription subscription = NetWork.getApi().addOrDelShield(mApp.getUser_2().getUserId(), id, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseBean>() {
                    @Override
                    public void call(BaseBean baseBean) {
                        if (baseBean.getCode().equals("0")) {
                            Intent intent = new Intent();
                            intent.putExtra("comments", commentCount);
                            intent.putExtra("mIsNotAtten", mIsNotAtten);
                            setResult(48, intent);
                            finish();
                            overridePendingTransition(R.anim.activity_go_out, R.anim.activity_go_in);
                        } else {
                            ToastUtils.showToast(PublishActivity.this, baseBean.getMsg());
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
     * Builds a new popup on each call: 250 px wide, focusable, and given a background drawable so
     * that a touch outside dismisses it.
     */
    public void showMenu() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.item_popup_window, null);
        TextView tvEdit = (TextView) contentView.findViewById(R.id.tv_edit);
        TextView tvReport = (TextView) contentView.findViewById(R.id.tv_report);
        TextView tvShield = (TextView) contentView.findViewById(R.id.tv_shield);
        final PopupWindow mPopupWindow = new PopupWindow(contentView, 250, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        // 测量View
        contentView.measure(0, 0);
        // 设置出来的位置
        int offset = mIvNotice.getWidth() / 2 - contentView.getMeasuredWidth() / 2;
        // measure(0, 0) measures without limits, so the offset centres the menu's natural width
        // under the anchor; an 80 px anchor and a 200 px menu, for example, give 40 - 100 = -60,
        // moving the menu 60 px left.
        mPopupWindow.showAsDropDown(mIvNotice, offset, 0);
        //自己的状态
        if (userId.equals(myUserId)) {
            //是自己的就显示编辑
            tvEdit.setVisibility(View.VISIBLE);
        } else {
            //不是自己的隐藏编辑
            tvEdit.setVisibility(View.GONE);
        }

        //编辑
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ActivityPublishActivity3.class);
                intent.putExtra("msgId", msgId);
                intent.putExtra("acId", acId);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                mPopupWindow.dismiss();
            }
        });

        //举报
        tvReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ReportActivity.class);
                // The report names the logged-in user as reporter and the post author as the
                // passive party, with report type "0".
                intent.putExtra("userId", mApp.getUser_2().getUserId());
                intent.putExtra("passiveId", userId);
                intent.putExtra("reportType", "0");
                startActivity(intent);
                overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                mPopupWindow.dismiss();
            }
        });
        //屏蔽
        tvShield.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shield(userId);
                mPopupWindow.dismiss();
            }
        });


    }

    @Override
    public void onClick(View v) {
        // Every action except back first applies the login test, where a true or absent flag opens
        // LoginActivity. Most of those paths also finish this screen, while the avatar path keeps
        // it open.
        switch (v.getId()) {
            //退出当前界面
            case R.id.ll_back:
                setIntent();
                finish();
                overridePendingTransition(R.anim.activity_go_out, R.anim.activity_go_in);
                break;
            //收藏
            case R.id.iv_save:
                if (SharedPrefsUtil.getValue(this, "Nju_isLogin", true)) {
                    startActivity(new Intent(this, LoginActivity.class));
                    finish();
                } else {
                    // "0" sends type "2" and "1" sends type "1"; save changes isNotCollect only
                    // when the server confirms.
                    if (isNotCollect.equals("0")) {
                        save("2");
                    } else if (isNotCollect.equals("1")) {
                        save("1");
                    }
                }

                break;
            //分享
            case R.id.iv_share:
                if (SharedPrefsUtil.getValue(this, "Nju_isLogin", true)) {
                    startActivity(new Intent(this, LoginActivity.class));
                    finish();
                } else {
                    showShare();
                }
                break;
            //关注
            case R.id.tv_concern:
                if (SharedPrefsUtil.getValue(this, "Nju_isLogin", true)) {
                    startActivity(new Intent(this, LoginActivity.class));
                    finish();
                } else {
                    // "0" means following, so a tap unfollows. "1" follows. Any other value, or
                    // none before the detail has loaded, does nothing.
                    if ("0".equals(mIsNotAtten)) {
                        cancelAtten(myUserId, userId);
                    } else if ("1".equals(mIsNotAtten)) {
                        addAtten(myUserId, userId);
                    }

                }
                break;
            //弹出菜单
            case R.id.iv_notice:
                if (SharedPrefsUtil.getValue(this, "Nju_isLogin", true)) {
                    startActivity(new Intent(this, LoginActivity.class));
                    finish();
                    overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                } else {
                    showMenu();
                }
                break;
            //评论
            case R.id.ll_comment:
                if (SharedPrefsUtil.getValue(this, "Nju_isLogin", true)) {
                    startActivity(new Intent(this, LoginActivity.class));
                    finish();
                } else {
                    // Switches to the comment tab, shows and focuses the box, and resets the send
                    // target to a top-level comment, dropping any reply target a comment tap set
                    // before.
                    mViewPager.setCurrentItem(0);
                    mEtComment.setVisibility(View.VISIBLE);
                    mEtComment.setFocusableInTouchMode(true);
                    mEtComment.requestFocus();
                    showKeyboard(mEtComment);
                    sendComment(myUserId, msgId, userId, "", "");
                }
                break;
            //个人主页
            case R.id.iv_headView:
                if (SharedPrefsUtil.getValue(this, "Nju_isLogin", true)) {
                    startActivity(new Intent(this, LoginActivity.class));
                    overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                } else {
                    if (myUserId.equals(userId)) {
                        Intent intent = new Intent(this, MyPageActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                    } else {
                        Intent intent = new Intent(this, OtherPageActivity.class);
                        intent.putExtra("userId", userId);
                        startActivity(intent);
                        overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                    }
                }


                break;
        }
    }

    /**
     * Sends the collect change for this post with kind "0". On code "0", type "1" sets the state
     * to "0" and type "2" sets it to "1", and the icon follows the same mapping as getDetail.
     * Other codes and errors change nothing.
     */
    private void save(final String type) {
        Subscription subscription = NetWork.getApi().AddOrDelMyCollection(myUserId, "0", msgId, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseBean>() {
                               @Override
                               public void call(BaseBean baseBean) {
                                   if (baseBean.getCode().equals("0")) {
                                       if (type.equals("1")) {
                                           isNotCollect = "0";
                                           mIvSave.setImageResource(R.drawable.shoucang_2);
                                       } else if (type.equals("2")) {
                                           isNotCollect = "1";
                                           mIvSave.setImageResource(R.drawable.shouchang);
                                       }
                                   }

                               }
                           }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {

                            }
                        }
                );
        addSubscription(subscription);
    }

    @Override
    public void finish() {
        overridePendingTransition(R.anim.activity_right_in, 0);
        super.finish();
    }

    private void showShare() {
        // Builds the share sheet on each call. The title link, the WeChat link and the site link
        // are the same page address built from msgId and acId, and the introduction serves as both
        // text and comment.
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // 隐藏某个平台分享的按钮
        oks.addHiddenPlatform(WechatFavorite.NAME);

        oks.setTitle("[链接] 推荐活动： " + acTitle);

        oks.setTitleUrl("http://api.example/share.jsp?msgId="+msgId+"&acId="+acId );
// text是分享文本，所有平台都需要这个字段
        oks.setText(acIntroduction);
// url仅在微信（包括好友和朋友圈）中使用
        oks.setUrl("http://api.example/share.jsp?msgId="+msgId+"&acId="+acId);
// comment是我对这条分享的评论，仅在人人网和QQ空间使用
        oks.setComment(acIntroduction);
// site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(getString(R.string.app_name));
// siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl("http://api.example/share.jsp?msgId="+msgId+"&acId="+acId);
// 启动分享GUI
        oks.show(this);
    }

    /**
     * Follows the author. Both code "0" and code "-1" end in the following state, so either reply
     * shows the unfollow text; errors show a failure toast.
     */
    public void addAtten(String userId, final String id) {
        Subscription subscription = NetWork.getApi().AddATTENTION(userId, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseBean>() {
                    @Override
                    public void call(BaseBean baseBean) {
                        if (baseBean.getCode().equals("0")) {
                            mIsNotAtten = "0";
                            mTvConcern.setText(R.string.cancel_follow);
                        } else if (baseBean.getCode().equals("-1")) {
                            mIsNotAtten = "0";
                            mTvConcern.setText(R.string.cancel_follow);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtils.showToast(PublishActivity.this, "关注失败");
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Unfollows; only code "0" changes the state, and errors are dropped.
     */
    public void cancelAtten(String userId, final String id) {
        Subscription subscription = NetWork.getApi().cancelAtttention(userId, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseBean>() {
                    @Override
                    public void call(BaseBean baseBean) {
                        if (baseBean.getCode().equals("0")) {
                            mIsNotAtten = "1";
                            mTvConcern.setText(R.string.follow);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
        addSubscription(subscription);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts banner auto-paging at every 3000 ms each time the screen resumes.
        mBanner.startTurning(3000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void dataListener(DetailCommentBean.DataBean.ResultsBean resultsBean) {
        // Called by the comment fragment with the tapped comment; a logged-out viewer is sent to
        // login instead.
        if (SharedPrefsUtil.getValue(this, "Nju_isLogin", true)) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        // The numeric ids are turned into text with + "" before they go into the request
        // parameters.
        String passifCoId = resultsBean.getCoId() + "";
        String passifCoMsgId = resultsBean.getCoMsgId();
        String passifUserID = resultsBean.getCoUserId() + "";
        String passifCoContent = resultsBean.getCoContent();

        mEtComment.setVisibility(View.VISIBLE);
        mEtComment.setFocusableInTouchMode(true);
        mEtComment.requestFocus();
        showKeyboard(mEtComment);
        // Points the next send at the tapped comment, as a reply to its author; a later tap on the
        // comment bar resets it.
        sendComment(myUserId, msgId, passifUserID, passifCoId, passifCoContent);
    }
}
