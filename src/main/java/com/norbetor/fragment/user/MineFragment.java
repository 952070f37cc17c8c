/*
 * Builds the user's profile tab as a lazily created fragment. The header shows avatar, name,
 * department, business and follow and fan counts, and the entries below open related screens. A
 * shared-preferences flag under "Nju_isLogin" controls both parts: while it reads true, the header
 * shows fixed placeholder values and most taps open LoginActivity. Otherwise, getUserInfo fetches
 * the profile over the network with RxJava and fills the header on the main thread. The header is
 * refreshed on every lazy resume and after the login screen returns result 1. Every network
 * subscription joins one composite, which is cancelled when the view is destroyed.
 */
package com.norbetor.fragment.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.norbetor.R;
import com.norbetor.activity.user.InviteAlumnusActivity;
import com.norbetor.activity.user.LoginActivity;
import com.norbetor.activity.user.MyAlumnusCricleActivity;
import com.norbetor.activity.user.MyAttendActiveActivity;
import com.norbetor.activity.user.MyCollectActivity;
import com.norbetor.activity.user.MyConcernActivity;
import com.norbetor.activity.user.MyDraftActivity;
import com.norbetor.activity.user.MyPageActivity;
import com.norbetor.activity.user.SettingActivity;
import com.norbetor.activity.user.UserInfoActivity;
import com.norbetor.activity.msg.AnswerMineActivity;
import com.norbetor.activity.msg.CommentMineActivity;
import com.norbetor.activity.msg.ContactsActivity;
import com.norbetor.activity.msg.MyAnswerActivity;
import com.norbetor.activity.msg.MyReplyActivity;
import com.norbetor.activity.msg.NoticeListActivity;
import com.norbetor.app.BaseApp;
import com.norbetor.bean.user.PersonInfoBean;
import com.norbetor.bean.user.User;
import com.norbetor.netWork.NetWork;
import com.norbetor.util.SharedPrefsUtil;
import com.norbetor.widget.roundImage.CircleImageView;
import com.shizhefei.fragment.LazyFragment;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 我的fragment
 */

public class MineFragment extends LazyFragment implements View.OnClickListener{
    /**
     * View fields stay null until initView has run, so nothing that touches them may run before
     * onCreateViewLazy.
     */
    private ImageView mSettingIV;//设置
    private ImageView mJumpMainIV;//跳到主页
    private CircleImageView mAvatarIV;//头像

    /**
     * getUserInfo writes these header texts on both the signed-out and the signed-in path.
     */
    private TextView mUserNameTV;
    private TextView mDepartmentTV;
    private TextView mMajorTV;
    private TextView mFollowTV;
    private TextView mFansTV;
    private TextView mMyDraftTV;
    private TextView mStayInActivityTV;
    private TextView mInviteAlumnusTV;
    private TextView mCollectActivityTV;
    private TextView mMyAlumnusCircleTV;

    /**
     * Application singleton that getUserInfo reads the signed-in user from; it is cleared in
     * onDestroyViewLazy.
     */
    private BaseApp mApp;
    /**
     * Reassigned from mApp on each signed-in refresh.
     */
    private User mUser;
    /**
     * Collects every request started by getUserInfo so that onUnsubscribe can cancel them
     * together.
     */
    private CompositeSubscription mCompositeSubscription;
    private LinearLayout mDepartLL;
    private LinearLayout mFocusLL;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // The layout must be set before initView, because findViewById searches this layout.
        setContentView(R.layout.fragment_mine);
        // getUserInfo needs both mApp and the views found in initView.
        mApp = BaseApp.getInstance();
        //初始化视图
        initView();

    }

    /**
     * Binds the header and entry views and makes this fragment their single click listener, so
     * onClick dispatches on the view id.
     */
    public void initView(){
        mSettingIV = (ImageView) findViewById(R.id.fm_iv_setting);
        mJumpMainIV = (ImageView) findViewById(R.id.fm_iv_jump_main);
        mAvatarIV = (CircleImageView) findViewById(R.id.fm_iv_avatar);
        mMyDraftTV = (TextView) findViewById(R.id.tv_my_draft);
        mStayInActivityTV = (TextView) findViewById(R.id.tv_stay_in_activity);
        mInviteAlumnusTV = (TextView) findViewById(R.id.tv_invite_Alumnus);
        mCollectActivityTV = (TextView) findViewById(R.id.tv_collect_activity);
        mMyAlumnusCircleTV = (TextView) findViewById(R.id.tv_my_alumnus_circle);


        mUserNameTV = (TextView) findViewById(R.id.fm_tv_userName);
        mDepartmentTV = (TextView) findViewById(R.id.fm_tv_department);
        mMajorTV  = (TextView) findViewById(R.id.fm_tv_major);
        mFollowTV = (TextView) findViewById(R.id.fm_tv_follow);
        mFansTV = (TextView) findViewById(R.id.fm_tv_fans);
        mDepartLL = (LinearLayout) findViewById(R.id.fm_ll_depart);


        mSettingIV.setOnClickListener(this);
        mJumpMainIV.setOnClickListener(this);
        mAvatarIV.setOnClickListener(this);
        mMyDraftTV.setOnClickListener(this);
        mStayInActivityTV.setOnClickListener(this);
        mInviteAlumnusTV.setOnClickListener(this);
        mCollectActivityTV.setOnClickListener(this);
        mMyAlumnusCircleTV.setOnClickListener(this);
        mFollowTV.setOnClickListener(this);
        mFansTV.setOnClickListener(this);
        LinearLayout menu = (LinearLayout) findViewById(R.id.fm_ll_menu);
        // Each direct child of the menu row gets this listener. A child whose id has no case in
        // onClick does nothing when tapped.
        for (int i = 0; i < menu.getChildCount(); i++) menu.getChildAt(i).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every case except settings and invite first reads "Nju_isLogin". A true value, or no stored value
        // since the default is true, counts as not logged in and opens LoginActivity with request
        // code 1. Only code 1 is read back in onActivityResult; the other request codes are not
        // handled here.
        switch (v.getId()){
            // Home icon: when signed in, opens MyPageActivity with request code 32.
            case R.id.fm_iv_jump_main:
                //如果未登录
                if (SharedPrefsUtil.getValue(getContext(), "Nju_isLogin", true)) {
                    // Each overridePendingTransition below must follow its startActivity call to
                    // apply the slide animation to that transition; the same pair repeats in the
                    // other cases.
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivityForResult(intent,1);
                    //加载动画
                    getActivity().overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                } else {
                    Intent intent = new Intent(getContext(), MyPageActivity.class);
                    startActivityForResult(intent,32);
                    //加载动画
                    getActivity().overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                }
                break;
            // Settings ignores the login flag and always opens, with request code 3.
            case R.id.fm_iv_setting:
                Intent settingIntent = new Intent(getContext(), SettingActivity.class);
                startActivityForResult(settingIntent,3);
                //加载动画
                getActivity().overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                break;
            // Avatar: when signed in, opens UserInfoActivity with request code 33.
            case R.id.fm_iv_avatar:
                if (SharedPrefsUtil.getValue(getContext(), "Nju_isLogin", true)) {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivityForResult(intent,1);
                    //加载动画
                    getActivity().overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                } else {
                    Intent intent = new Intent(getContext(), UserInfoActivity.class);
                    startActivityForResult(intent,33);
                    //加载动画
                    getActivity().overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                }
                break;
            // Follow count: when signed in, opens MyConcernActivity with concern_type "1" through
            // plain startActivity, so no result comes back.
            case R.id.fm_tv_follow:
                if (SharedPrefsUtil.getValue(getContext(), "Nju_isLogin", true)) {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivityForResult(intent,1);
                    //加载动画
                    getActivity().overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                } else {
                    Intent intent = new Intent(getContext(), MyConcernActivity.class);
                    intent.putExtra("concern_type","1");
                    startActivity(intent);
                    //加载动画
                    getActivity().overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                }
                break;
            // Fan count: the same screen with concern_type "2", but started for a result with code
            // 38.
            case R.id.fm_tv_fans:
                if (SharedPrefsUtil.getValue(getContext(), "Nju_isLogin", true)) {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivityForResult(intent,1);
                    //加载动画
                    getActivity().overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                } else {
                    Intent intent = new Intent(getContext(), MyConcernActivity.class);
                    intent.putExtra("concern_type","2");
                    startActivityForResult(intent, 38);
                    //加载动画
                    getActivity().overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                }
                break;
            // This entry and the three after it follow the same pattern, with request codes 35,
            // 37, 36 and 34.
            case R.id.tv_stay_in_activity:
                if (SharedPrefsUtil.getValue(getContext(), "Nju_isLogin", true)) {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivityForResult(intent,1);
                    //加载动画
                    getActivity().overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                } else {
                    Intent intent = new Intent(getContext(), MyAttendActiveActivity.class);
                    startActivityForResult(intent, 35);
                    //加载动画
                    getActivity().overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                }
                break;
            case R.id.tv_my_alumnus_circle:
                if (SharedPrefsUtil.getValue(getContext(), "Nju_isLogin", true)) {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivityForResult(intent,1);
                    //加载动画
                    getActivity().overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                } else {
                    Intent intent = new Intent(getContext(), MyAlumnusCricleActivity.class);
                    startActivityForResult(intent,37);
                    //加载动画
                    getActivity().overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                }
                break;
            case R.id.tv_collect_activity:
                if (SharedPrefsUtil.getValue(getContext(), "Nju_isLogin", true)) {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivityForResult(intent,1);
                    //加载动画
                    getActivity().overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                } else {
                    Intent intent = new Intent(getContext(), MyCollectActivity.class);
                    startActivityForResult(intent, 36);
                    //加载动画
                    getActivity().overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                }
                break;
            case R.id.tv_my_draft:
                if (SharedPrefsUtil.getValue(getContext(), "Nju_isLogin", true)) {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivityForResult(intent,1);
                    //加载动画
                    getActivity().overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                } else {
                    Intent intent = new Intent(getContext(), MyDraftActivity.class);
                    startActivityForResult(intent, 34);
                    //加载动画
                    getActivity().overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                }
                break;
            // Invite has no login check, expects no result and plays no slide animation.
            case R.id.tv_invite_Alumnus:
                startActivity(new Intent(getContext(), InviteAlumnusActivity.class));
                break;
            // The message entries leave the login check and the animation to openIfLogin.
            case R.id.tv_msg_notice: openIfLogin(NoticeListActivity.class); break;
            case R.id.tv_comment_mine: openIfLogin(CommentMineActivity.class); break;
            case R.id.tv_answer_mine: openIfLogin(AnswerMineActivity.class); break;
            case R.id.tv_my_answer: openIfLogin(MyAnswerActivity.class); break;
            case R.id.tv_my_reply: openIfLogin(MyReplyActivity.class); break;
            case R.id.tv_contacts: openIfLogin(ContactsActivity.class); break;
        }
    }

    /** The message entries: signed out, LoginActivity with request code 1, as the other entries. */
    private void openIfLogin(Class<?> screen) {
        // logout is true when the flag is stored as true or is missing.
        boolean logout = SharedPrefsUtil.getValue(getContext(), "Nju_isLogin", true);
        // Example: with the flag false, screen opens with code 0; with it true, LoginActivity
        // opens with code 1.
        startActivityForResult(new Intent(getContext(), logout ? LoginActivity.class : screen), logout ? 1 : 0);
        getActivity().overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 3 and 32 to 38 from the other entries, and 0 from openIfLogin, return here with no
        // effect.
        switch (requestCode){
            case 1:
                // Only a result code of exactly 1 refreshes. Activity.RESULT_OK (-1) and
                // RESULT_CANCELED (0) do not match, and onResumeLazy refreshes the header anyway.
                if(resultCode == 1){//更新用户信息
                    getUserInfo();
                }
                break;
        }
    }

    @Override
    protected void onResumeLazy() {
        // Refreshing on every resume makes profile changes made in other screens appear when the
        // user returns here.
        getUserInfo();
        super.onResumeLazy();
    }

    /**
     * 获取用户数据，更新我的信息页面
     */
    public void getUserInfo() {
        // Signed out, or no flag stored: placeholder texts, zero counts and the default avatar
        // replace whatever an earlier signed-in refresh showed.
        if (SharedPrefsUtil.getValue(getContext(), "Nju_isLogin", true)) {
            mUserNameTV.setText("用户名");
            mDepartmentTV.setText("暂无专业");
            mMajorTV.setText("未知行业");
            // Each count label is the localized string plus a space and the number, for example
            // "<mine_focus> 0".
            mFollowTV.setText(getActivity().getResources().getString(R.string.mine_focus) + " 0");
            mFansTV.setText(getActivity().getResources().getString(R.string.mine_fans) + " 0");
            mAvatarIV.setImageResource(R.drawable.moren_small);
        } else {
            // The same user id is passed as both arguments of the profile request.
            mUser = mApp.getUser_2();
            String userId = mUser.getUserId();
            // The request runs on the IO scheduler, and results are delivered on the main thread
            // so the callbacks may change views.
            Subscription subscription = NetWork.getApi().getUserInfo(userId,userId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<PersonInfoBean>() {
                        @Override
                        public void call(PersonInfoBean bean) {
                            // Only code "0" updates the header; any other code leaves the current
                            // texts and avatar in place.
                            if (bean.getCode().equals("0")){
                                PersonInfoBean.DataBean data = bean.getData();
                                // Glide loads the avatar URL, caches it on disk, and shows the
                                // default drawable both while loading and when the load fails.
                                String headImg = data.getHeadImg();
                                //设置头像
                                Glide.with(getContext()).
                                        load(headImg)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .centerCrop()
                                        .placeholder(R.drawable.moren)
                                        .error(R.drawable.moren).
                                        into(mAvatarIV);
                                // 用户名
                                mUserNameTV.setText(data.getUserName());

                                // These fields may be null or empty; each is checked with
                                // TextUtils.isEmpty before use.
                                String rookieYear = data.getRookieYear();
                                String businessName = data.getBusinessName();
                                String department = data.getDepartment();
                                String subString = "";
                                if (!TextUtils.isEmpty(rookieYear)) {
                                    // Drops the first two characters: a rookieYear of "2016" gives
                                    // "16".
                                    subString = rookieYear.substring(2);
                                }

                                //专业
                                if (!TextUtils.isEmpty(department)){
                                    // Example: rookieYear "2016" and department "Physics" display
                                    // as "16Physics"; with no rookieYear, only "Physics".
                                    mDepartmentTV.setText(subString + department);
                                }else{
                                    // An empty department clears the line even when rookieYear is
                                    // present.
                                    mDepartmentTV.setText("");
                                }
                                // An empty businessName keeps the previous text, such as the
                                // signed-out placeholder.
                                if (!TextUtils.isEmpty(businessName)){
                                    mMajorTV.setText(businessName);
                                }

                                // "关注"
                                mFollowTV.setText(getActivity().getResources().getString(R.string.mine_focus) + " " + data.getAttentionCount());
                                // "粉丝"
                                mFansTV.setText(getActivity().getResources().getString(R.string.mine_fans) + " " + data.getFansCount());
                            }
                        }
                    }, new Action1<Throwable>() {
                        // Errors are swallowed, so a failed request leaves the header as it was.
                        @Override
                        public void call(Throwable throwable) {

                        }
                    });
            // Registering the subscription lets onDestroyViewLazy cancel it before its callback
            // reaches destroyed views.
            addSubscription(subscription);
        }
    }

    /**
     * 取消订阅
     */
    public void onUnsubscribe() {
        // After unsubscribe the composite stays unsubscribed, so the next addSubscription replaces
        // it.
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
    }

    /**
     * 添加订阅
     *
     * @param subscription
     */
    public void addSubscription(Subscription subscription) {
        // A fresh composite is created only when none exists or the last one was unsubscribed;
        // otherwise this subscription joins the current one. onUnsubscribe acts on whichever composite was set last.
        if (this.mCompositeSubscription == null || this.mCompositeSubscription.isUnsubscribed()) {
            this.mCompositeSubscription = new CompositeSubscription();
        }
        this.mCompositeSubscription.add(subscription);
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        // Pending profile requests are cancelled here, so no callback writes to the destroyed
        // views.
        onUnsubscribe();
        // Clearing mApp means getUserInfo must not run again until onCreateViewLazy sets it again.
        mApp = null;
    }
}
