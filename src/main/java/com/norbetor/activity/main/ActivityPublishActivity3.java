/*
 * Shows an existing activity with every field locked except the introduction, which the user can
 * edit and save. onCreate calls initView to read the intent extras and bind the views. loadDetail
 * then fetches the message detail off the main thread, and getDetail fills the views from it. The
 * right title-bar button sends the trimmed introduction together with msgId and acId through
 * updataInstroduce. Both requests share mSVProgressHUD, shown while they run, and register their
 * Subscription with addSubscription.
 */
package com.norbetor.activity.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.norbetor.R;
import com.norbetor.base.BaseActivity;
import com.norbetor.bean.BaseBean;
import com.norbetor.bean.main.MessageDetailBean;
import com.norbetor.netWork.NetWork;
import com.norbetor.util.SharedPrefsUtil;
import com.norbetor.util.ToastUtils;
import com.norbetor.util.Utils;
import com.norbetor.widget.EditText.XEditText;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 活动详情页（可修改简介）
 */
public class ActivityPublishActivity3 extends BaseActivity implements BGANinePhotoLayout.Delegate {

    private TextView mEtTitle;
    private TextView mTvPublishCount;
    private TextView mTvPerssion;
    private XEditText mEtTopicContent;
    private BGANinePhotoLayout mPhotoLayout;
    private TextView mTvPublisAddress;
    private TextView mTvPublishType;
    private TextView mTvPublishStartTime;
    private TextView mTvPublishEnd;
    private TextView mTvPublishCost;
    /**
     * msgId and acId come from the launching Intent's extras in initView; msgId keys the detail
     * request, and both are sent when the introduction is saved.
     */
    private String msgId;
    private String acId;
    private SVProgressHUD mSVProgressHUD;
    /**
     * Filled from the loaded detail and stays null until a successful response with data arrives.
     */
    private String acTitle;
    private String mUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first, because it sets mUserId and msgId and creates mSVProgressHUD,
        // all of which loadDetail uses at once.
        initView();
        loadDetail(mUserId, msgId);
    }

    /**
     * The request runs on the io scheduler and its callbacks run on the main thread, so they can
     * touch the HUD and views. A response whose code is not "0" is dropped without any message and
     * leaves the views empty. A network or parse error dismisses the HUD and shows a failure
     * toast.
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
                        ToastUtils.showToast(ActivityPublishActivity3.this, "加载失败，请稍后重试");
                    }

                    @Override
                    public void onNext(final MessageDetailBean bean) {
                        // Code "0" marks success; getDetail also tolerates a null data object.
                        if (bean.getCode().equals("0")) {
                            getDetail(bean.getData());
                        }
                    }

                });
        addSubscription(subscription);
    }

    /**
     * Image paths parsed from the detail; it is only appended to, so it holds one entry per
     * comma-separated path from the single load in onCreate.
     */
    private ArrayList<String> mImages = new ArrayList<>();

    /**
     * Copies each detail field into its view and calls setClickable(false) on every display view,
     * leaving mEtTopicContent as the only input. It does nothing when bean is null.
     */
    private void getDetail(MessageDetailBean.DataBean bean) {
        if (bean != null) {
            acTitle = bean.getAcTitle();
            String acIntroduction = bean.getAcIntroduction();
            String imgPath = bean.getImgPath();
            String acTarget = bean.getPrompt();
            String actypeName = bean.getActypeName();
            String startTime = bean.getStartTime();
            String endTime = bean.getEndTime();
            String acPlace = bean.getAcPlace();
            String acCost = bean.getAcCost();
            int acPeopleCount = bean.getAcPeopleCount();
            String permissionName = bean.getPermissionName();

            mEtTitle.setText(acTitle);
            mEtTitle.setClickable(false);
            mEtTopicContent.setText(acIntroduction);

            // Pieces are not trimmed, so "a.jpg, b.jpg" keeps the leading space in the second
            // path. A value of ",," splits into zero elements, so setData still runs but with an
            // empty list. A null or empty imgPath leaves the photo layout untouched.
            if (!TextUtils.isEmpty(imgPath)) {//imgPath为逗号分隔图片数组
                String[] split = imgPath.split(",");
                if (split.length > 0) {
                    for (int i = 0; i < split.length; i++) {
                        mImages.add(split[i]);
                    }
                }
                mPhotoLayout.setData(mImages);//设置图片
                mPhotoLayout.setClickable(false);//禁止点击
            }
            mTvPublishType.setText(actypeName);
            mTvPublishType.setClickable(false);
            mTvPublishStartTime.setText(startTime);
            mTvPublishStartTime.setClickable(false);
            mTvPublishEnd.setText(endTime);
            mTvPublishEnd.setClickable(false);
            mTvPublisAddress.setText(acPlace);
            mTvPublisAddress.setClickable(false);
            mTvPublishCost.setText(acCost);
            mTvPublishCost.setClickable(false);
            // acPeopleCount is an int, so concatenating it with an empty string turns it into text
            // before setText; a count of 0 shows as "0".
            mTvPublishCount.setText(acPeopleCount + "");
            mTvPublishCount.setClickable(false);
            mTvPerssion.setText(permissionName);
            mTvPerssion.setClickable(false);
        }
    }

    private void initView() {
        // The default of true means that a missing flag behaves like a stored true, which leaves
        // mUserId null and makes loadDetail send a null user id.
        if (!SharedPrefsUtil.getValue(this, "Nju_isLogin", true)) {
            mUserId = mApp.getUser_2().getUserId();
        }
        msgId = getIntent().getStringExtra("msgId");
        acId = getIntent().getStringExtra("acId");
        mSVProgressHUD = Utils.getSVProgressHUD(this);
        updateTitle(getString(R.string.main_public_activity));
        updateRightImageView(R.drawable.ic_publish_data);
        mEtTitle = (TextView) findViewById(R.id.et_title);
        mTvPerssion = (TextView) findViewById(R.id.tv_permission_setting);
        mTvPublishCount = (TextView) findViewById(R.id.tv_publish_activity_count);
        mEtTopicContent = (XEditText) findViewById(R.id.et_topic_content);
        mTvPublisAddress = (TextView) findViewById(R.id.tv_publish_activity_address);
        mTvPublishType = (TextView) findViewById(R.id.tv_publish_activity_type);
        mTvPublishCost = (TextView) findViewById(R.id.tv_publish_activity_Cost);
        mTvPublishStartTime = (TextView) findViewById(R.id.tv_publish_activity_startTime);
        mTvPublishEnd = (TextView) findViewById(R.id.tv_publish_activity_endTime);
        mPhotoLayout = (BGANinePhotoLayout) findViewById(R.id.npl_item_moment_photos);

        // setDelegate routes item clicks and long clicks to the two callbacks at the end of this
        // class.
        mPhotoLayout.init(this);
        mPhotoLayout.setDelegate(this);
    }

    /**
     * finish and the transition are called before super.onBack(); the same exit animation pair is
     * used here and after a successful save.
     */
    @Override
    protected void onBack() {
        finish();
        overridePendingTransition(R.anim.activity_go_out, R.anim.activity_go_in);
        super.onBack();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_publish_activity3;
    }

    /**
     * On code "0" it shows the server message and closes with the same exit animation as onBack.
     * Any other code shows the server message and keeps the screen open so the user can retry. An
     * error dismisses the HUD and shows a failure toast.
     */
    private void updataInstroduce(String msgId, String acId, String introduction) {
        Subscription subscription = NetWork.getApi().UpdateAcInstruction(msgId, acId, introduction)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        mSVProgressHUD.showWithStatus("正在修改...");
                    }

                    @Override
                    public void onCompleted() {
                        mSVProgressHUD.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mSVProgressHUD.dismiss();
                        ToastUtils.showToast(ActivityPublishActivity3.this, "修改失败，请稍后重试");
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        if (baseBean.getCode().equals("0")) {
                            ToastUtils.showToast(ActivityPublishActivity3.this, baseBean.getMsg());
                            finish();
                            overridePendingTransition(R.anim.activity_go_out, R.anim.activity_go_in);
                        } else {
                            ToastUtils.showToast(ActivityPublishActivity3.this, baseBean.getMsg());
                        }
                    }
                });
        addSubscription(subscription);
    }

    @Override
    protected void onRightClick() {
        super.onRightClick();
        // The text is trimmed before the check, so input made only of whitespace counts as empty;
        // the same trimmed text is what gets sent.
        if (TextUtils.isEmpty(mEtTopicContent.getText().toString().trim())) {
            ToastUtils.showToast(this, "请输入简介");
        } else {
            String introduction = mEtTopicContent.getText().toString().trim();
            updataInstroduce(msgId, acId, introduction);//活动简介
        }
    }

    /**
     * Item clicks do nothing and long clicks return false, reporting them as not handled; together
     * with setClickable(false) on the layout, the images are display-only.
     */
    @Override
    public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {

    }

    @Override
    public boolean onLongClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
        return false;
    }

}
