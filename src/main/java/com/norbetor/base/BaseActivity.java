/*
 * Generic swipe-back base activity. In onCreate it records itself as the current instance, gets
 * the app, SPUtil and HttpManager singletons, inflates the subclass layout, binds ButterKnife,
 * makes the status bar translucent and wires optional header views to overridable hooks.
 * Subclasses supply getLayoutId and getPresenter, and the presenter is cast to T. Subscriptions
 * from addSubscription are collected in one CompositeSubscription and unsubscribed in onDestroy.
 * Helpers update the title, right text and icons, start activities with a slide animation, and
 * hide or toggle the keyboard.
 */
package com.norbetor.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.norbetor.R;
import com.norbetor.app.BaseApp;
import com.telrofen.cmnObject.net.HttpManager;
import com.telrofen.cmnObject.util.SPUtil;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 基类 Activity
 */
public class BaseActivity<T> extends SwipeBackActivity {
    /**
     * SharedPreference工具类封装
     */
    protected SPUtil mSPUtil;
    /**
     * Created on the first addSubscription. It stays null if nothing is added, so onUnsubscribe
     * checks for null.
     */
    private CompositeSubscription mCompositeSubscription;
    protected HttpManager mHttpManager;
    protected BaseApp mApp;
    /**
     * Filled at the end of onCreate from getPresenter, so it stays null unless a subclass
     * overrides that method.
     */
    protected T mBasePresenter;
    private TextView mTvTitle;
    protected Context mContext;
    private ImageView mImBack;
    private LinearLayout mBackLL;
    private ImageView mImRight;
    private ImageView mImDraft;//草稿箱
    /**
     * Holds the most recently created activity. onDestroy clears it only while it still points at
     * the activity being destroyed, so closing an older screen keeps a newer one.
     */
    private static BaseActivity sInstance;
    /**
     * When no activity is recorded, returns a new BaseActivity that is not stored and was never
     * created by the system.
     */
    public static BaseActivity getInstance(){
        return sInstance != null ? sInstance : new BaseActivity();
    }

    private TextView mTvRight;

    /**
     * One listener shared by every header view, which dispatches on the view id. ll_back and
     * im_back both lead to onBack.
     */
    private View.OnClickListener mOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            switch (view.getId()) {

                case R.id.ll_back:
                case R.id.im_back:
                    onBack();
                    break;
                case R.id.iv_save:
                    onDraftClick();
                    break;
                case R.id.iv_share:
                    onRightClick();
                default:
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        sInstance = this;

        mApp = (BaseApp) getApplication();
        mSPUtil =  SPUtil.getInstance(mContext);
        mHttpManager = HttpManager.getInstance(mContext);

        // The layout must be set before ButterKnife.bind and findViewById can find views.
        // getLayoutId returns 0 unless a subclass overrides it.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        StatusBarUtil.setTranslucent(this,112);
        // A layout may omit any header view, so each lookup can return null. The null checks below
        // keep those layouts working.
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvRight = (TextView) findViewById(R.id.tv_right);
        mImBack = (ImageView) findViewById(R.id.im_back);
        mBackLL = (LinearLayout) findViewById(R.id.ll_back);
        mImRight = (ImageView) findViewById(R.id.iv_share);
        mImDraft = (ImageView) findViewById(R.id.iv_save);

        if (mImBack != null) {
            mImBack.setOnClickListener(mOnClick);
        }

        if (mBackLL != null) {
            mBackLL.setOnClickListener(mOnClick);
        }

        if (mImRight != null) {
            mImRight.setOnClickListener(mOnClick);
        }

        if(mImDraft != null){
            mImDraft.setOnClickListener(mOnClick);
        }
        // Runs after the views are bound, so a presenter built here can already use them.
        mBasePresenter = (T) getPresenter();
    }

    protected int getLayoutId(){
        return 0;
    };


    protected BasePresenter getPresenter(){
        return null;
    }

    /**
     * 启动Activity
     *
     * @param classname
     * @param bundle
     */
    protected void startActivity(Class<? extends Activity> classname, Bundle bundle) {

        // A null bundle starts the activity with no extras.
        Intent intent = new Intent(mContext, classname);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);

    }

    public void onUnsubscribe(){
        if(mCompositeSubscription != null){
            mCompositeSubscription.unsubscribe();
        }
    }

    /**
     * Creates the composite on first use, so every subscription is held in one place until
     * onDestroy.
     */
    public void addSubscription(Subscription subscription){
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The identity check stops a second instance of this activity from clearing the field for
        // another one still alive.
        if (sInstance == this) {
            sInstance = null;
        }
        mHttpManager = null;
        overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
        ButterKnife.unbind(this);
        onUnsubscribe();
    }

    /**
     * 必须使用updateTitle来更新Title
     *
     * @param title
     */
    protected void updateTitle(String title) {
        if (mTvTitle != null) {
            mTvTitle.setText(title);
        }
    }

    /**
     * 必须使用mTvRight来更新右侧标题
     *
     * @param title
     */
    protected void updateRightText(String title) {
        if (mTvRight != null) {
            mTvRight.setText(title);
        }
    }

    /**
     * 使用mImRight来更新右侧图片
     *
     */
    protected void updateRightImageView(int imgId) {
        if (mImRight != null) {
            mImRight.setBackgroundResource(imgId);
            mImRight.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Empty by default. A back tap does nothing until a subclass overrides this.
     */
    protected void onBack() {
    }

    protected void onRightClick() {
    }

    protected void onDraftClick() {
    }

    protected void updateDraftImage(int imgId) {
        if (mImDraft != null) {
            mImDraft.setBackgroundResource(imgId);
            mImDraft.setVisibility(View.VISIBLE);
        }
    }

    public void closeKeyboard(EditText editText){
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public void showKeyboard(EditText editText){
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
    //控制返回事件
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finishAfterTransition exists only from API 21, so older devices fall back to finish.
        if(Build.VERSION.SDK_INT >= 21) {
            finishAfterTransition();
            overridePendingTransition(R.anim.activity_go_out, R.anim.activity_go_in);
        } else{
            finish();
            overridePendingTransition(R.anim.activity_go_out, R.anim.activity_go_in);
        }
    }
}
