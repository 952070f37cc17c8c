/*
 * Shows one question with its answer list and lets the user answer it, reply to an answer, like
 * answers, follow the asker and bookmark the question. onCreate reads the login state and intent
 * extras and inflates a header view. It attaches that header through a WrapAdapter to a
 * RecyclerView that does not scroll by itself, then calls LoadData. LoadData fires two Rx
 * requests: the answer list fills the adapter, and the question detail fills the header through
 * getDetailTop. Writing goes through answer, which swaps the send button for the comment box and
 * arms an IME send handler. Every action checks the "Nju_isLogin" flag first and opens
 * LoginActivity when it reads true, and every Rx subscription is passed to addSubscription.
 */
package com.norbetor.activity.answer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.norbetor.R;
import com.norbetor.activity.user.LoginActivity;
import com.norbetor.adapter.answer.AnswerQuestionDetailListAdapter;
import com.norbetor.adapter.search.WrapAdapter;
import com.norbetor.base.BaseActivity;
import com.norbetor.bean.BaseBean;
import com.norbetor.bean.answer.AnswerQuestionDetailBean;
import com.norbetor.bean.answer.AnswerQuestionListBean;
import com.norbetor.bean.answer.HotAnswerBean;
import com.norbetor.constant.NetApi;
import com.norbetor.netWork.NetWork;
import com.norbetor.util.CommonUtils;
import com.norbetor.util.SharedPrefsUtil;
import com.norbetor.widget.DividerItemDecoration;
import com.norbetor.widget.GlideCircleTransform;
import com.norbetor.widget.MagicTextView;
import com.norbetor.zoomView.TransitionSingleHelper;
import com.telrofen.cmnObject.net.HttpCallback;
import com.telrofen.cmnObject.net.HttpManager;
import com.telrofen.cmnObject.util.ToastOpt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Also acts as the adapter's AdOnClickListener: a tap on an answer row comes back as
 * onItemClickListener (reply), and a tap on its icon comes back as onIvClickListener (like).
 */
public class QuestionDetailActivity extends BaseActivity implements View.OnClickListener, AnswerQuestionDetailListAdapter.AdOnClickListener {

    /**
     * Filled by the ViewBinder, which needs these fields to be non-private; its unbind sets them
     * back to null.
     */
    @Bind(R.id.ll_back)
    LinearLayout mLlBack;
    @Bind(R.id.iv_save)
    ImageView mIvSave;
    @Bind(R.id.iv_share)
    ImageView mIvShare;
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.et_comment)
    EditText mEtComment;
    @Bind(R.id.btn_send)
    LinearLayout mBtnSend;

    /**
     * Header inflated in initHeadView and added to mWrapAdapter; the header TextViews and
     * ImageViews below are found inside it, not in the activity layout.
     */
    private RelativeLayout mRelativeTop;

    private AnswerQuestionDetailListAdapter mAdapter;
    private WrapAdapter<AnswerQuestionDetailListAdapter> mWrapAdapter;

    /**
     * The adapter is built over this list in initView; LoadData adds rows through
     * mAdapter.addItems.
     */
    private ArrayList<AnswerQuestionListBean.DataBean.ResultsBean> mResultsBeen = new ArrayList<>();

    private String questionId;
    private HotAnswerBean.DataBean.ResultsBean bean;

    private ImageView mIvHeadView;

    private TextView mTvName;

    private TextView mTvSeries;

    private TextView mTvTitle;

    private TextView mTvtag;

    private ImageView mIvImg;

    private MagicTextView mTvContent;

    private TextView mTvCommentNum;

    /**
     * Set only when the login flag reads false in onCreate; otherwise it is null.
     */
    private String mUserId;
    /**
     * Question author's id from the "userId" extra. It is the follow target, the passifUserID of a
     * plain answer, and it is compared with mUserId to hide the follow button.
     */
    private String otherUserId;

    private TextView mTvConcern;
    private String isAttention;

    /**
     * Built as a string from the detail response and flipped after each successful bookmark
     * request; its value decides which request the save icon sends.
     */
    private String iscollect;

    private TransitionSingleHelper t;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_question_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupUI(findViewById(R.id.relativeLayout_question_detail));
        // The flag defaults to true when absent, and true is treated as logged out throughout this
        // class, so the user id is read only when the flag is explicitly false.
        if (!SharedPrefsUtil.getValue(QuestionDetailActivity.this, "Nju_isLogin", true)) {
            //登录
            mUserId = mApp.getUser_2().getUserId();
        }
        // Order matters. initData may call answer at once, which touches the bound input views.
        // initHeadView must run before initView, which adds mRelativeTop as the header, and before
        // LoadData, which sets a listener on mTvConcern.
        initData();
        initHeadView();
        initView();
        LoadData();
    }

    @Override
    protected void onBack() {
        super.onBack();
        finish();
        // Called after finish so the custom exit animation replaces the default one.
        overridePendingTransition(R.anim.activity_go_out, R.anim.activity_go_in);
    }

    /**
     * Called once on the root layout from onCreate, before the header is inflated, so the header
     * and the RecyclerView rows created later are not given this listener.
     */
    public void setupUI(View view) {

        // Set up touch listener for non-text box views to hide keyboard.
        if (!(view instanceof EditText)) {

            view.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    CommonUtils.hideSoftKeyboard(QuestionDetailActivity.this);
                    //点击其他区域 键盘消失 回复变回发送
                    mEtComment.setHint(null);
                    mEtComment.setVisibility(View.GONE);
                    mBtnSend.setVisibility(View.VISIBLE);
                    // Returning false leaves the touch unconsumed, so buttons and the list under
                    // the finger still get their normal click and scroll handling.
                    return false;
                }

            });
        }

        //If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {

            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {

                View innerView = ((ViewGroup) view).getChildAt(i);

                setupUI(innerView);
            }
        }
    }

    private void initView() {
        mLlBack.setOnClickListener(this);
        mIvSave.setOnClickListener(this);
        mIvShare.setOnClickListener(this);

        // canScrollVertically returning false keeps the RecyclerView from scrolling by itself.
        LinearLayoutManager manager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new AnswerQuestionDetailListAdapter(mContext, mResultsBeen);
        // The wrapper lets mRelativeTop sit above the answer rows as a header; code elsewhere
        // calls notifyDataSetChanged on both adapters.
        mWrapAdapter = new WrapAdapter<>(mAdapter);
        mWrapAdapter.adjustSpanSize(mRecyclerView);
        mWrapAdapter.addHeaderView(mRelativeTop);
        mRecyclerView.setAdapter(mWrapAdapter);
        mAdapter.setAdOnClickListener(this);

        CommonUtils.showSoftInput(this, mEtComment);
        mBtnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedPrefsUtil.getValue(QuestionDetailActivity.this, "Nju_isLogin", true)) {
                    //登录
                    startActivity(new Intent(QuestionDetailActivity.this, LoginActivity.class));
                    finish();
                } else {
                    // A direct answer to the question: the target user is the author
                    // (otherUserId), and the three reply fields are empty, so no passifAnswerId or
                    // passifAnswerContent is sent.
                    answer(questionId, mUserId, otherUserId, "", "", "");
                }
            }
        });

    }

    /**
     * Puts the bottom bar into input mode and arms the IME send action with this call's arguments.
     * setOnEditorActionListener replaces any earlier listener, so the most recent call decides who
     * the next send is addressed to. userName only shapes the hint: empty gives "回复 :", and a name
     * X gives "回复X:".
     */
    public void answer(final String questionId, final String answerUserId, final String passifUserID, final String passifAnswerId, final String passifAnswerContent, String userName) {
        if (userName.equals("")) {
            mEtComment.setHint("回复 :");
        } else {
            mEtComment.setHint("回复" + userName + ":");
        }
        mBtnSend.setVisibility(View.GONE);
        mEtComment.setVisibility(View.VISIBLE);

        // The box was just made visible, so focusing it and opening the keyboard here puts the
        // cursor in it at once.
        mEtComment.requestFocus();
        mEtComment.setFocusable(true);
        mEtComment.setFocusableInTouchMode(true);
        showKeyboard(mEtComment);
        mEtComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME send action is handled. Returning false for every action leaves the
                // event unconsumed, so the framework can still apply its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    // Whitespace-only input shows the toast and sends nothing; the trimmed text is
                    // what goes out as answerContent.
                    if (!TextUtils.isEmpty(mEtComment.getText().toString().trim())) {
                        Map<String, String> map = new HashMap<>();
                        map.put("questionId", questionId);
                        map.put("answerUserId", answerUserId);
                        map.put("answerContent", mEtComment.getText().toString().trim());
                        map.put("passifUserID", passifUserID);
                        // Empty optional fields are left out of the map, so a direct answer
                        // carries only four keys: questionId, answerUserId, answerContent and
                        // passifUserID.
                        if (!passifAnswerContent.equals("")) {
                            map.put("passifAnswerContent", passifAnswerContent);
                        }
                        if (!passifAnswerId.equals("")) {
                            map.put("passifAnswerId", passifAnswerId);
                        }
                        Subscription subscription = NetWork.getApi()
                                .AddAnswer(map)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<BaseBean>() {
                                    @Override
                                    public void call(BaseBean baseBean) {
                                        // On code "0" the box collapses back to the send button,
                                        // both requests are fired again and the text is cleared.
                                        // Any other code also clears the text and shows the server
                                        // message. A network error leaves the box and its text as
                                        // they were.
                                        if (baseBean.getCode().equals("0")) {
                                            mEtComment.setVisibility(View.GONE);
                                            mBtnSend.setVisibility(View.VISIBLE);
                                            LoadData();
                                            mEtComment.setText("");
                                            mAdapter.notifyDataSetChanged();
                                            mWrapAdapter.notifyDataSetChanged();
                                        } else {
                                            mEtComment.setText("");
                                            ToastOpt.createToast(QuestionDetailActivity.this, baseBean.getMsg());
                                        }
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                    }
                                });
                        addSubscription(subscription);
                    } else {
                        ToastOpt.createToast(QuestionDetailActivity.this, "评论内容不能为空");
                    }

                }
                return false;
            }
        });

    }

    private void initData() {
        // questionId and the author id come from the launching intent.
        this.questionId = getIntent().getStringExtra("questionId");
        otherUserId = getIntent().getStringExtra("userId");

        String userName = getIntent().getStringExtra("userName");
        String answerId = getIntent().getStringExtra("answerId");
        String answerContent = getIntent().getStringExtra("answerContent");


        // A starter that wants to open a reply to a specific answer passes userName together with
        // answerId and answerContent; userName alone decides whether the reply box opens straight
        // away.
        if (userName != null) {
            startKeyboard(userName, answerId, answerContent);
        }
    }

    /**
     * Opens the reply box at start-up, addressed to the question author and carrying the given
     * answer's id and content, before the list has loaded.
     */
    public void startKeyboard(String userName, String answerId, String answerContent) {
        answer("" + questionId, mUserId, otherUserId, answerId, answerContent, userName);
    }


    /**
     * Fires two independent requests whose results can arrive in either order: the answer list,
     * added to the adapter on code "0", and the question detail, drawn into the header by
     * getDetailTop. This runs again after a successful answer or like. The follow click listener
     * is set on every call, and setOnClickListener replaces the previous one, so repeated calls do
     * not stack handlers.
     */
    public void LoadData() {
        //1 问题信息下的回复列表
        Subscription subscription = NetWork.getApi()
                .GetAnswerQuestionList(questionId, mUserId, "1", "15")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AnswerQuestionListBean>() {
                    @Override
                    public void call(AnswerQuestionListBean bean) {
                        if (bean.getCode().equals("0")) {
                            mAdapter.addItems(bean.getData().getResults());
                            mWrapAdapter.notifyDataSetChanged();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Only the list request reports a network error; a failed detail request
                        // leaves the header unchanged.
                        ToastOpt.createToast(QuestionDetailActivity.this, "网络错误");
                    }
                });
        addSubscription(subscription);
        //2 问题的详情信息 头布局
        Subscription subscription2 = NetWork.getApi()
                .GetQuestionDetail(questionId + "", mUserId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AnswerQuestionDetailBean>() {
                    @Override
                    public void call(AnswerQuestionDetailBean bean) {
                        if (bean.getCode().equals("0")) {
                            getDetailTop(bean);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
        addSubscription(subscription2);


        mTvConcern.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedPrefsUtil.getValue(QuestionDetailActivity.this, "Nju_isLogin", true)) {
                    //登录
                    startActivity(new Intent(QuestionDetailActivity.this, LoginActivity.class));
                    finish();
                } else {
                    // The label text holds the follow state. "取消关注" means the user already
                    // follows, and the tap unfollows. "+关注" means the user does not follow, and
                    // the tap follows. Any other text does nothing.
                    if (mTvConcern.getText().toString().equals("取消关注")) {
                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("userId", mUserId);
                        params.put("id", otherUserId);
                        // Both follow requests send the viewer as userId and the author as id. The
                        // label changes only after a success code, so a failed call leaves it as
                        // it was.
                        HttpManager.getInstance(mContext).get(NetApi.CANCELATTENTION, new HttpCallback() {
                            @Override
                            public void onSuccess(int code, String value, String msg) {
                                if (code == NetApi.REQUEST_SUCCESS) {
                                    mTvConcern.setText("+关注");
                                }
                            }

                            @Override
                            public void onFailure(String value) {

                            }
                        }, params);
                    } else if (mTvConcern.getText().toString().equals("+关注")) {
                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("userId", mUserId);
                        params.put("id", otherUserId);

                        HttpManager.getInstance(mContext).get(NetApi.ADDATTENTION, new HttpCallback() {
                            @Override
                            public void onSuccess(int code, String value, String msg) {
                                if (code == NetApi.REQUEST_SUCCESS) {
                                    mTvConcern.setText("取消关注");
                                } else if (code == -1) {//已关注
                                    mTvConcern.setText("取消关注");
                                }
                            }

                            @Override
                            public void onFailure(String value) {

                            }
                        }, params);
                    }
                }
            }
        });


    }


    /**
     * Draws the detail response into the header and installs the bookmark click handler, and runs
     * on each successful detail response. Missing text fields are set to empty strings so no stale
     * text from an earlier load remains.
     */
    private void getDetailTop(AnswerQuestionDetailBean data) {
        AnswerQuestionDetailBean.DataBean dataData = data.getData();
        String queContent = dataData.getQueContent();
        final String queImg = dataData.getQueImg();
        String queTitle = dataData.getQueTitle();
        String queType = dataData.getQueType();
        String userName = dataData.getUserName();
        int answerCount = dataData.getAnswerCount();
        String headimg = dataData.getHeadImg();
        String profession = dataData.getProfession();

        if (!TextUtils.isEmpty(queContent)) {
            mTvContent.setText(queContent);//内容
        } else {
            mTvContent.setText("");
        }

        t = new TransitionSingleHelper();
        setExitSharedElementCallback(t.sharedElementCallback);

        // With no image URL the view is hidden and gets no click handler; with one, a tap opens
        // the viewer on that URL.
        mIvImg.setVisibility(TextUtils.isEmpty(queImg) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(queImg)) {//图片
            Glide.with(this).load(queImg)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.default_hot_answer)
                    .centerCrop()
                    .into(mIvImg);
            setExitSharedElementCallback(t.sharedElementCallback);
            mIvImg.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            t.startViewerActivity(QuestionDetailActivity.this, v, queImg);
                        }
                    });
        } else {
            mIvImg.setBackgroundResource(R.drawable.default_hot_answer);
        }

        if (!TextUtils.isEmpty(queType)) {
            mTvtag.setText(queType);
        } else {
            mTvtag.setText("");
        }

        if (!TextUtils.isEmpty(queTitle)) {
            mTvTitle.setText(queTitle);
        } else {
            mTvTitle.setText("");
        }

        if (!TextUtils.isEmpty(userName)) {
            mTvName.setText(userName);
        } else {
            mTvName.setText("");
        }
        // Counts of zero or below show "0"; for example, -1 is displayed as 0.
        if (answerCount > 0) {
            mTvCommentNum.setText(answerCount + "");
        } else {
            mTvCommentNum.setText("0");
        }

        String rookieYear = dataData.getRookieYear();
        String department = dataData.getDepartment();
        String subString;
        // The series line is the year without its first two characters, followed by profession, or
        // by department when profession is empty. For example, "2016" with profession "Law" gives
        // "16Law". With neither profession nor department the line is blank, even when a year
        // exists.
        if (!TextUtils.isEmpty(rookieYear)) {
            subString = rookieYear.substring(2);
        } else {
            subString = "";
        }
        if (!TextUtils.isEmpty(profession)) {
            mTvSeries.setText(subString + profession);
        } else if (!TextUtils.isEmpty(department)) {
            mTvSeries.setText(subString + department);
        } else {
            mTvSeries.setText("");
        }


        if (!TextUtils.isEmpty(headimg)) {
            Glide.with(this).load(headimg)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .placeholder(R.drawable.moren)
                    .transform(new GlideCircleTransform(this))
                    .into(mIvHeadView);
        } else {
            mIvHeadView.setBackgroundResource(R.drawable.moren);
        }

        // Concatenating with "" turns the values into strings. Only "1" and "0" change the icon;
        // any other value leaves the previous background.
        isAttention = "" + dataData.getIsAttention();
        iscollect = "" + dataData.getIscollect();
        //1是，0否
        if (!TextUtils.isEmpty(iscollect)) {
            if (iscollect.equals("1")) {//已收藏
                mIvSave.setBackgroundResource(R.drawable.shoucang_2);
            } else if (iscollect.equals("0")) {
                mIvSave.setBackgroundResource(R.drawable.shouchang);
            }
        }

        //关注状态  1:关注   0:没关注
        if (mUserId != null && mUserId.equals(otherUserId)) {
            mTvConcern.setVisibility(View.GONE);
        } else {
            mTvConcern.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(isAttention)) {
                if (isAttention.equals("1")) {//已关注
                    mTvConcern.setText("取消关注");
                } else if (isAttention.equals("0")) {
                    mTvConcern.setText("+关注");
                }
            }
        }

        // Replaces the activity-level listener set in initView, so the save icon sends requests
        // only after a detail response has arrived; before that, taps go to onClick. When
        // iscollect is "1" the last argument is "2", and when it is "0" the last argument is "1".
        // On success both iscollect and the icon flip.
        mIvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedPrefsUtil.getValue(QuestionDetailActivity.this, "Nju_isLogin", true)) {
                    //登录
                    startActivity(new Intent(QuestionDetailActivity.this, LoginActivity.class));
                    finish();
                } else {
                    if (iscollect.equals("1")) {//取消收藏
                        final Subscription subscription = NetWork.getApi()
                                .AddOrDelMyCollection(mUserId, "1", questionId + "", "2")
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<BaseBean>() {
                                    @Override
                                    public void call(BaseBean baseBean) {
                                        if (baseBean.getCode().equals("0")) {
                                            iscollect = "0";
                                            mIvSave.setBackgroundResource(R.drawable.shouchang);
                                        }
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {

                                    }
                                });
                        addSubscription(subscription);

                    } else if (iscollect.equals("0")) {//收藏
                        final Subscription subscription = NetWork.getApi()
                                .AddOrDelMyCollection(mUserId, "1", questionId + "", "1")
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<BaseBean>() {
                                    @Override
                                    public void call(BaseBean baseBean) {
                                        if (baseBean.getCode().equals("0")) {
                                            iscollect = "1";
                                            mIvSave.setBackgroundResource(R.drawable.shoucang_2);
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
            }
        });


    }

    private void initHeadView() {
        // The header's child views are looked up once here and kept in fields; getDetailTop and
        // the follow listener write into them.
        mRelativeTop = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.item_answer_question_top, null);
        mIvHeadView = (ImageView) mRelativeTop.findViewById(R.id.iv_headImage);
        mTvTitle = (TextView) mRelativeTop.findViewById(R.id.tv_title);
        mTvName = (TextView) mRelativeTop.findViewById(R.id.tv_name);
        mTvSeries = (TextView) mRelativeTop.findViewById(R.id.tv_series);
        mTvConcern = (TextView) mRelativeTop.findViewById(R.id.tv_concern);
        mTvtag = (TextView) mRelativeTop.findViewById(R.id.tv_tag);
        mIvImg = (ImageView) mRelativeTop.findViewById(R.id.iv_image);
        mTvContent = (MagicTextView) mRelativeTop.findViewById(R.id.tv_content);
        mTvCommentNum = (TextView) mRelativeTop.findViewById(R.id.tv_CommentNum);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                // Returns result code 25 to the caller before finishing.
                setResult(25);
                finish();
                break;
        }
    }

    @Override
    public void onItemClickListener(AnswerQuestionListBean.DataBean.ResultsBean bean) {
        // A tap on a row starts a reply to that answer: its author becomes passifUserID, and its
        // id and content travel with the reply. Numeric ids become strings by concatenation, so 42
        // becomes "42".
        int answerUserId = bean.getAnswerUserId();
        bean.getPassifUserID();
        int answerId = bean.getAnswerId();
        bean.getAnswerUserId();
        String answerContent = bean.getAnswerContent();
        if (SharedPrefsUtil.getValue(QuestionDetailActivity.this, "Nju_isLogin", true)) {
            //登录
            startActivity(new Intent(QuestionDetailActivity.this, LoginActivity.class));
            finish();
        } else {
            answer(questionId + "", mUserId, answerUserId + "", answerId + "", answerContent, bean.getUserName());
        }
    }

    @Override
    public void onIvClickListener(AnswerQuestionListBean.DataBean.ResultsBean bean) {
        if (SharedPrefsUtil.getValue(QuestionDetailActivity.this, "Nju_isLogin", true)) {
            //登录
            startActivity(new Intent(QuestionDetailActivity.this, LoginActivity.class));
            finish();
        } else {
            int isPraise = bean.getIsPraise();
            if (isPraise == 0) {// 0 未点赞
                praise(mUserId, bean.getAnswerId() + "", "0");

            } else if (isPraise == 1) {//1已点赞
                praise(mUserId, bean.getAnswerId() + "", "1");
            }
        }
    }

    /**
     * On success the whole list is requested again through LoadData instead of the row being
     * updated locally. The notify calls run at once, before the reloaded list arrives, and
     * LoadData's own callback notifies again when it does.
     */
    public void praise(String userId, String answerId, String type) {
        Subscription subscription = NetWork.getApi()
                .AnswerPraise(userId, answerId, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseBean>() {
                    @Override
                    public void call(BaseBean baseBean) {
                        if (baseBean.getCode().equals("0")) {
                            LoadData();
                            mWrapAdapter.notifyDataSetChanged();
                            mAdapter.notifyDataSetChanged();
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
