/*
 * Shows one post's detail screen: the author, time and text, the like and comment counts, a
 * two-tab pager of comment and like lists, and an input box for sending comments. onCreate reads
 * the post and author ids from the launching intent, loads the detail from the server and builds
 * the tabs. Each later send or like toggle reloads the detail, so the header and tab counts follow
 * the server. The comment fragment calls back through dataListener to switch the input box into
 * reply mode for one comment. The follow state, like state and counts are kept in fields and
 * returned as the activity result when the screen is left.
 */
package com.norbetor.activity.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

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
import com.norbetor.util.SharedPrefsUtil;
import com.norbetor.util.TimeUtils;
import com.norbetor.util.Utils;
import com.norbetor.widget.GlideCircleTransform;
import com.norbetor.widget.scrollview.ReboundScrollView;
import com.norbetor.widget.viewpager.AutoHeightViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PublishTopicActivity extends BaseActivity implements View.OnClickListener, PublishDetailCommentFragment.GetDataListener {
    @Bind(R.id.ll_comment)
    LinearLayout mLlComment;
    @Bind(R.id.ll_parise)
    LinearLayout mLlParise;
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
    @Bind(R.id.tv_concern1)
    TextView mTvConcern1;
    @Bind(R.id.tv_content)
    TextView mTvContent;
    @Bind(R.id.tablayout)
    TabLayout mTablayout;
    @Bind(R.id.viewPager)
    AutoHeightViewPager mViewPager;
    @Bind(R.id.iv_praise)
    ImageView ivPraise;
    @Bind(R.id.scrollview)
    ReboundScrollView scrollview;
    /**
     * Tab title patterns filled in initView. Each is passed to String.format with a count, for
     * example count 0 before the first detail arrives.
     */
    private String mComments;
    private String mPraise;
    private SVProgressHUD mProgressHUD;
    private MyFragmentPagerAdapter mAdapter;//适配器
    private ArrayList<Fragment> mFragments = new ArrayList<>();//存放Fragment的集合
    String[] mTitles = {mComments, mPraise};
    private PublishDetailPraiseFragment publishDetailPraiseFragment;//点赞
    private PublishDetailCommentFragment publishDetailCommentFragment;//评论
    /**
     * Id of the post's author from the intent. It is compared with myUserId to decide own-post
     * behaviour.
     */
    private String userId;
    /**
     * Empty string when the stored Nju_isLogin flag is true, otherwise the current user's id. It
     * is sent as the user in every request.
     */
    private String myUserId;
    private String msgId;
    /**
     * Lets loadOtherData write zero counts into the tab titles only on the first setup.
     */
    private boolean isFirst;
    /**
     * Server flag where "0" means the author is followed and any other value means not. It stays
     * null until the first detail load succeeds.
     */
    private String isNotAtten;
    private TabLayout.OnTabSelectedListener mTabScrollListener;
    /**
     * Server flag where "0" means the post is liked. It is null until the first detail load.
     */
    private String isNotLike;
    /**
     * Counts from the last detail load, returned to the caller by setIntent.
     */
    private int commentCount;
    private int likeCount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_topic;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keep these steps in this order. initData supplies msgId. initView creates the title
        // patterns and the progress HUD, which loadDetail's subscriber uses in onStart at
        // subscribe time. loadOtherData creates the tabs before the detail response, delivered
        // later on the main thread, writes counts into them.
        super.onCreate(savedInstanceState);
        isFirst = true;
        // The flag is read with a default of true, so a missing value also leaves myUserId empty.
        if (SharedPrefsUtil.getValue(PublishTopicActivity.this, "Nju_isLogin", true)) {
            myUserId = "";
        } else {
            myUserId = mApp.getUser_2().getUserId();
        }
        initData();
        initView();
        loadDetail(myUserId, msgId);
        loadOtherData();
    }

    private void loadOtherData() {
        //加载评论
        publishDetailCommentFragment = new PublishDetailCommentFragment();
        // Both fragments receive the same Bundle holding only msgId. Index 0 is comments and index
        // 1 is likes; the tab indexes and setCurrentItem calls elsewhere rely on this order.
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
        // This must run after setAdapter so the two tabs exist. The getTabAt(0) and getTabAt(1)
        // calls below and in getDetail depend on them.
        mTablayout.setupWithViewPager(mViewPager);
        if (isFirst) {
            isFirst = false;
            mTablayout.getTabAt(0).setText(String.format(mComments, 0));
            mTablayout.getTabAt(1).setText(String.format(mPraise, 0));
        }
        //添加一级评论
        sendComment(myUserId, msgId, userId, "", "");
        // Registers this activity for the fragment's dataListener callback, which switches the
        // input box to reply mode.
        publishDetailCommentFragment.setGetDataListener(this);
    }

    /**
     * Sends nothing itself. It replaces the input box's editor action listener, so the next send
     * action posts a comment with these reply targets. Empty passifCoId and passifCoContent make a
     * first-level comment on the post; non-empty values add those keys to make a reply. The target
     * stays in place after a successful send until the next call. The sender is taken from the
     * field myUserId, not from the userId argument.
     */
    public void sendComment(final String userId, final String msgId, final String passifUserID, final String passifCoId, final String passifCoContent) {
        mEtComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 4 is EditorInfo.IME_ACTION_SEND; other editor actions post nothing.
                if (actionId == 4) {//软键盘回车键
                    final String content = mEtComment.getText().toString().trim();
                    Map<String, String> params = new HashMap<>();
                    params.put("userId", myUserId);
                    params.put("msgId", msgId);
                    params.put("content", content);
                    params.put("passifUserID", passifUserID);
                    if (!passifCoId.equals("")) {//二级评论
                        params.put("passifCoId", passifCoId);
                    }
                    if (!passifCoContent.equals("")) {//被评论人评论内容
                        params.put("passifCoContent", passifCoContent);
                    }
                    // On success the input is cleared, the detail is reloaded to refresh the tab
                    // counts, and the comment list is refreshed. A failure shows a message.
                    Subscription subscription = NetWork.getApi().CommentFirst(params)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<BaseBean>() {
                                @Override
                                public void call(BaseBean baseBean) {
                                    //重新加载评论数据
                                    mEtComment.setText("");
                                    loadDetail(myUserId, msgId);
                                    publishDetailCommentFragment.Refrash();
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    Toast.makeText(PublishTopicActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                    addSubscription(subscription);
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // can still run.
                return false;
            }
        });
    }

    /**
     * Consumes every ENTER key event, both press and release, so none reaches the focused view.
     * When a view has focus and the input method is active, the keyboard is hidden and the comment
     * box is collapsed.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean ret = false;
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            View v = getCurrentFocus();
            if (null != v) {
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    mEtComment.setVisibility(View.GONE);
                }
            }
            ret = true;
        } else
            ret = super.dispatchKeyEvent(event);
        return ret;
    }

    /**
     * Fetches the post detail. The progress HUD is shown in onStart and hidden on completion or
     * error. The views are updated only when the response code is "0". Errors give no message.
     */
    private void loadDetail(String userId, String msgId) {
        Subscription subscription = NetWork.getApi().getMessageDetail(userId, msgId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MessageDetailBean>() {
                    @Override
                    public void onStart() {
                        mProgressHUD.showWithStatus("正在加载...");
                    }

                    @Override
                    public void onCompleted() {
                        mProgressHUD.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mProgressHUD.dismiss();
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
     * Copies the detail into the header views and tab titles, and stores the follow flag, like
     * flag and counts that onClick and setIntent use. A null data object leaves everything
     * unchanged.
     */
    private void getDetail(MessageDetailBean.DataBean bean) {
        if (bean != null) {
            String headImg = bean.getHeadImg();
            String userName = bean.getUserName();
            String department = bean.getDepartment();
            String createTime = bean.getCreateTime();
            commentCount = bean.getCommentCount();
            bean.getImgPath();
            String msgContent = bean.getMsgContent();
            isNotAtten = bean.getIsNotAtten();
            isNotLike = bean.getIsNotLike();
            likeCount = bean.getLikeCount();
            // Each like toggle reloads the detail, so this branch is where the icon changes after
            // a toggle.
            if (isNotLike.equals("0")) {//点赞了
                ivPraise.setImageResource(R.drawable.dianzan_2);
            } else {//没点赞
                ivPraise.setImageResource(R.drawable.ic_main_topic_detail_parse);
            }
            // The follow button is hidden only when myUserId equals the author id.
            if (myUserId.equals(userId)) {//自己的界面
                mTvConcern1.setVisibility(View.GONE);
            } else {
                mTvConcern1.setVisibility(View.VISIBLE);
                if (isNotAtten.equals("0")) {//关注了
                    mTvConcern1.setText(R.string.cancel_follow);
                } else {//没关注
                    mTvConcern1.setText(R.string.follow);
                }
            }
            // The avatar is cached on disk and clipped to a circle. The moren drawable is shown
            // while loading and on error.
            Glide.with(this).load(headImg).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().fitCenter()
                    .placeholder(R.drawable.moren).error(R.drawable.moren).transform(new GlideCircleTransform(PublishTopicActivity.this)).into(mIvHeadView);
            mTvUserName.setText(userName);
            mTvSystem.setText(department);
            // createTime is parsed with the pattern yyyy-MM-dd HH:mm:ss into a timestamp.
            // getStandardDate receives that timestamp as a string and returns the text shown.
            long l = TimeUtils.beijingTime2UnixTimestamp(createTime, "yyyy-MM-dd HH:mm:ss");
            String standardDate = TimeUtils.getStandardDate(l + "");
            mTvTime.setText(standardDate);
            mTvContent.setText(msgContent);
            // Overwrites the zero counts set in loadOtherData. For example, a commentCount of 3
            // formats the comment title pattern with 3.
            mTablayout.getTabAt(0).setText(String.format(mComments, commentCount));
            mTablayout.getTabAt(1).setText(String.format(mPraise, likeCount));
            // This runs on every detail load and replaces the previous listener. It scrolls the
            // page back to the top when a tab is selected.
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

    /**
     * Either value is null when the launching intent lacks that extra. msgId is then passed as
     * null to every request.
     */
    private void initData() {
        userId=getIntent().getStringExtra("userId");
        msgId=getIntent().getStringExtra("msgId");
    }

    /**
     * Must run before loadDetail and loadOtherData, because it fills the title patterns and
     * creates mProgressHUD.
     */
    private void initView() {
        updateTitle("文字" );
        mComments = getResources().getString(R.string.title_comment);
        mPraise = getResources().getString(R.string.title_praise);
        mLlComment.setOnClickListener(this);
        mLlParise.setOnClickListener(this);
        mTvConcern1.setOnClickListener(this);
        mIvHeadView.setOnClickListener(this);
        mProgressHUD = Utils.getSVProgressHUD(this);
    }

    /**
     * Puts the current counts and flags into the result under result code 40. The values come from
     * the last detail load or follow change. If none arrived, the counts stay 0 and the flags stay
     * null.
     */
    public void setIntent() {
        Intent intent = new Intent();
        intent.putExtra("likeCounts", likeCount);
        intent.putExtra("comments", commentCount);
        intent.putExtra("isNotLike", isNotLike);
        intent.putExtra("isNotAtten", isNotAtten);
        setResult(40, intent);
    }

    @Override
    protected void onBack() {
        // setIntent runs before finish so the result is set while the activity can still deliver
        // it.
        super.onBack();
        setIntent();
        finish();
        overridePendingTransition(R.anim.activity_go_out, R.anim.activity_go_in);
    }

    @Override
    public void onClick(View v) {
        // When the Nju_isLogin flag is true, every branch opens the login screen. Every branch
        // except the avatar also finishes this screen; the avatar branch keeps it open.
        switch (v.getId()) {
            case R.id.iv_headView://跳转至身份界面
                if (SharedPrefsUtil.getValue(PublishTopicActivity.this, "Nju_isLogin", true)) {
                    startActivity(new Intent(PublishTopicActivity.this, LoginActivity.class));
                } else {
                    if (myUserId.equals(userId)) {//是自己的界面
                        Intent intent = new Intent(PublishTopicActivity.this, MyPageActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(PublishTopicActivity.this, OtherPageActivity.class);
                        intent.putExtra("userId", userId);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.ll_comment:
                if (SharedPrefsUtil.getValue(PublishTopicActivity.this, "Nju_isLogin", true)) {
                    startActivity(new Intent(PublishTopicActivity.this, LoginActivity.class));
                    finish();
                } else {
                    // Switches to the comment tab, shows and focuses the input box, and resets the
                    // send target to a first-level comment on the post. This ends any reply mode
                    // set by dataListener.
                    mViewPager.setCurrentItem(0);
                    mEtComment.setVisibility(View.VISIBLE);
                    mEtComment.setFocusableInTouchMode(true);
                    mEtComment.requestFocus();
                    showKeyboard(mEtComment);
                    sendComment(myUserId, msgId, userId, "", "");
                }
                break;
            case R.id.ll_parise:
                if (SharedPrefsUtil.getValue(PublishTopicActivity.this, "Nju_isLogin", true)) {
                    startActivity(new Intent(PublishTopicActivity.this, LoginActivity.class));
                    finish();
                } else {
                    // Hides the input box and keyboard, switches to the like tab and toggles the
                    // like on the server. The server's reply decides whether the like was added or
                    // removed.
                    scrollview.fullScroll(ScrollView.FOCUS_UP);
                    mEtComment.setVisibility(View.GONE);
                    closeKeyboard(mEtComment);
                    mViewPager.setCurrentItem(1);
                    initPraise(myUserId, msgId);
                }
                break;
            case R.id.tv_concern1:
                if (SharedPrefsUtil.getValue(PublishTopicActivity.this, "Nju_isLogin", true)) {
                    startActivity(new Intent(PublishTopicActivity.this, LoginActivity.class));
                    finish();
                    break;
                }
                // isNotAtten is null until the first detail load succeeds, so clicks before then
                // are ignored.
                if (isNotAtten == null) {
                    break;
                }
                // The request is chosen from the cached flag, not from the button text.
                if (isNotAtten.equals("0")) {//关注了
                    cancelAtten(myUserId, userId);
                } else {
                    addAtten(myUserId, userId);
                }
                break;
            default:
                break;
        }
    }
    /**
     * Follows the author. On code "0" the cached flag and button text change locally without
     * reloading the detail; any other code leaves them as they were.
     */
    public void addAtten(String userId, String id) {
        Subscription subscription = NetWork.getApi().AddATTENTION(userId, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseBean>() {
                    @Override
                    public void call(BaseBean baseBean) {
                        if (baseBean.getCode().equals("0")) {
                            isNotAtten = "0";
                            mTvConcern1.setText(R.string.cancel_follow);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Toast.makeText(PublishTopicActivity.this, "关注失败", Toast.LENGTH_SHORT).show();
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Works like addAtten but sets the flag to "1". Failures give no message.
     */
    public void cancelAtten(String userId, String id) {
        Subscription subscription = NetWork.getApi().cancelAtttention(userId, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseBean>() {
                    @Override
                    public void call(BaseBean baseBean) {
                        if (baseBean.getCode().equals("0")) {
                            isNotAtten = "1";
                            mTvConcern1.setText(R.string.follow);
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
    public void onBackPressed() {
        // setIntent runs first because the default back handling finishes the activity.
        setIntent();
        super.onBackPressed();
    }

    /**
     * 点赞
     */
    private void initPraise(String userId, String commentId) {
        // Sends the like toggle for the post, passing msgId as the commentId argument. The reply
        // is parsed as a MessageDetailBean, and pariseData reads its message text. Errors are
        // ignored.
        Subscription subscription = NetWork.getApi().CommentPraise(userId, commentId)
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
        addSubscription(subscription);
    }

    private void pariseData(MessageDetailBean baseBean) {
        mViewPager.getCurrentItem();
        // Both known messages are compared as exact text, including their final punctuation. Each
        // one reloads the detail, which updates the like icon and count, and refreshes the like
        // list. Any other message changes nothing.
        if (baseBean.getMsg().equals("点赞成功!")) {
            loadDetail(myUserId, msgId);
            publishDetailPraiseFragment.Reflesh();
        } else if (baseBean.getMsg().equals("取消点赞成功！")) {
            loadDetail(myUserId, msgId);
            publishDetailPraiseFragment.Reflesh();
        }
    }
    /**
     * Runs through the listener registered on the comment fragment and receives the chosen
     * comment. That comment's id, author and text become the reply target, and the input box opens
     * with the keyboard. The ids become strings by appending an empty string. Reply mode lasts
     * until a comment-tab click or another pick replaces the listener.
     */
    @Override
    public void dataListener(DetailCommentBean.DataBean.ResultsBean resultsBean) {
        String passifCoId = resultsBean.getCoId() + "";
        resultsBean.getCoMsgId();
        String passifUserID = resultsBean.getCoUserId() + "";
        String coContent = resultsBean.getCoContent();
        mEtComment.setVisibility(View.VISIBLE);
        mEtComment.setFocusableInTouchMode(true);
        mEtComment.requestFocus();
        showKeyboard(mEtComment);
        sendComment(userId, msgId, passifUserID, passifCoId, coContent);
    }
}
