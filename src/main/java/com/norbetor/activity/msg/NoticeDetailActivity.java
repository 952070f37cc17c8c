package com.norbetor.activity.msg;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.norbetor.R;
import com.norbetor.base.BaseActivity;
import com.norbetor.bean.BaseBean;
import com.norbetor.bean.msg.NoticeDetaiBean;
import com.norbetor.netWork.NetWork;
import com.norbetor.widget.GlideCircleTransform;
import com.norbetor.widget.MagicTextView;
import com.telrofen.cmnObject.util.ToastOpt;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 消息 面板。申请加入验证详情页面
 * <p>
 * 同意。不同意 加入黑名单处理
 * <p>
 */
public class NoticeDetailActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.adn_iv_head)
    ImageView mHeadIV;
    @Bind(R.id.adn_tv_name)
    TextView mNameTV;
    @Bind(R.id.adn_tv_major)
    TextView mMajorTV;
    @Bind(R.id.adn_tv_department)
    TextView mDepartmentTV;
    @Bind(R.id.adn_tv_place)
    TextView mPlaceTV;
    @Bind(R.id.adn_tv_content)
    MagicTextView mContentTV;// 申请原因

    @Bind(R.id.adn_btn_agree)
    Button mAgreeBtn;// 同意按钮
    @Bind(R.id.adn_btn_refuse)
    Button mRefuseBtn;// 不同意 按钮
    @Bind(R.id.adn_btn_hasOpera)
    Button mApplyHasOperaBtn;// 同意 或 不同意 之后

    @Bind(R.id.adn_tv_blacklist)
    TextView mBlackListTV;// 加入黑名单

    private String mCircleNoticeId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail_notice;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCircleNoticeId = this.getIntent().getStringExtra("circleNoticeId");
        initViews();
        loadData(mCircleNoticeId);
    }

    @Override
    protected void onBack() {
        super.onBack();
        this.finish();
        overridePendingTransition(R.anim.activity_go_out, R.anim.activity_go_in);
    }

    public void loadData(String circleNoticeId) {
        Subscription subscribe = NetWork.getApi()
                .NoticeDetail(circleNoticeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NoticeDetaiBean>() {
                    @Override
                    public void call(NoticeDetaiBean noticeDetaiBean) {
                        if (noticeDetaiBean.getCode().equals("0")) {
                            getData(noticeDetaiBean);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
        addSubscription(subscribe);
    }

    private void getData(NoticeDetaiBean noticeDetaiBean) {
        String department = noticeDetaiBean.getData().getDepartment();
        String headImg = noticeDetaiBean.getData().getHeadImg();
        String noticeContent = noticeDetaiBean.getData().getNoticeContent();
        String noticeStatus = noticeDetaiBean.getData().getNoticeStatus();// 0、1 待操作 2 同意 3 不同意
        String place = noticeDetaiBean.getData().getPlace();
        String profession = noticeDetaiBean.getData().getProfession();
        String userName = noticeDetaiBean.getData().getUserName();

        // 加载头像
        if (!TextUtils.isEmpty(headImg)) {
            Glide.with(this).load(headImg).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
                    // 加载时显示的占位图
                    .crossFade().placeholder(R.drawable.moren)
                    // 使用圆形转换工具
                    .transform(new GlideCircleTransform(this)).into(mHeadIV);
        } else {
            mHeadIV.setBackgroundResource(R.drawable.moren);
        }

        if (!TextUtils.isEmpty(userName)) {
            mNameTV.setText(userName);
        } else {
            mNameTV.setText("");
        }

        if (!TextUtils.isEmpty(profession)) {
            mMajorTV.setText(profession);
        } else {
            mMajorTV.setText("");
        }

        if (!TextUtils.isEmpty(department)) {
            mDepartmentTV.setText(department);
        } else {
            mDepartmentTV.setText("");
        }

        if (!TextUtils.isEmpty(place)) {
            mPlaceTV.setText(place);
        } else {
            mPlaceTV.setText("");
        }

        if (!TextUtils.isEmpty(noticeContent)) {
            mContentTV.setText(noticeContent);
        } else {
            mContentTV.setText("");
        }

        if ("0".equals(noticeStatus) || "1".equals(noticeStatus)) {//待操作
            mAgreeBtn.setVisibility(View.VISIBLE);
            mRefuseBtn.setVisibility(View.VISIBLE);
            mApplyHasOperaBtn.setVisibility(View.GONE);
        } else if ("2".equals(noticeStatus)) {
            mAgreeBtn.setVisibility(View.GONE);
            mRefuseBtn.setVisibility(View.GONE);
            mBlackListTV.setVisibility(View.GONE);
            mApplyHasOperaBtn.setVisibility(View.VISIBLE);
            mApplyHasOperaBtn.setText(getResources().getString(R.string.msg_apply_has_pass));
        } else if ("3".equals(noticeStatus)) {
            mAgreeBtn.setVisibility(View.GONE);
            mRefuseBtn.setVisibility(View.GONE);
            mApplyHasOperaBtn.setVisibility(View.VISIBLE);
            mApplyHasOperaBtn.setText(getResources().getString(R.string.msg_apply_has_refuse));
        }
    }

    /**
     * 初始化 views
     */
    private void initViews() {
        updateTitle(getString(R.string.apply_join));

        // 注册 监听
        mAgreeBtn.setOnClickListener(this);
        mRefuseBtn.setOnClickListener(this);
        mBlackListTV.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.adn_btn_agree:
                HandleApplyNotice(mCircleNoticeId, "2");
                break;
            case R.id.adn_btn_refuse:
                HandleApplyNotice(mCircleNoticeId, "3");
                break;
            // 此处 只做 服务器信息提示
            case R.id.adn_tv_blacklist:
                HandleApplyNotice(mCircleNoticeId, "4");
                break;
        }
    }

    /**
     * 处理申请加入通知
     *
     * @param circleNoticeId
     * @param type           2同意 3不同意 4加入黑名单
     */
    public void HandleApplyNotice(String circleNoticeId, String type) {
        Subscription subscribe = NetWork.getApi()
                .HandleApplyNotice(circleNoticeId, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseBean>() {
                    @Override
                    public void call(BaseBean baseBean) {
                        if (baseBean.getCode().equals("0")) {
                            ToastOpt.createToast(NoticeDetailActivity.this, baseBean.getMsg());
                        } else {
                            ToastOpt.createToast(NoticeDetailActivity.this, baseBean.getMsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
        addSubscription(subscribe);
    }

}
