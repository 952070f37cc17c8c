/*
 * Shows the details of an activity the user joined and lets them confirm or go back. onCreate sets
 * the title, reads a MessageDetailBean.DataBean from the intent extra "my_join" and calls
 * initData. initData fills the bound views from the bean, plus the current user's name and phone
 * taken from mApp. The back action and the OK button close with the same exit animation, but only
 * OK sets a result code.
 */
package com.norbetor.activity.main;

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
import com.norbetor.bean.main.MessageDetailBean;

/**
 * 我的参与
 */

public class MyJoinActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.tv_ac_title)
    TextView mTvAcTitle;
    @Bind(R.id.tv_start_time)
    TextView mTvStartTime;
    @Bind(R.id.tv_end_time)
    TextView mTvEndTime;
    @Bind(R.id.tv_cost)
    TextView mTvCost;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.tv_phone)
    TextView mTvPhone;
    @Bind(R.id.tv_pay)
    TextView mTvPay;
    @Bind(R.id.btn_ok)
    Button mBtnOk;
    @Bind(R.id.iv_image)
    ImageView mIvImage;
    private MessageDetailBean.DataBean bean;
    @Override
    protected void onBack() {
        super.onBack();
        finish();
        overridePendingTransition(R.anim.activity_go_out, R.anim.activity_go_in);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_join;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateTitle(getResources().getString(R.string.my_join));
        // The launching intent must carry the bean under "my_join", because initData reads it
        // without a null check.
        bean = (MessageDetailBean.DataBean) getIntent().getExtras().getSerializable("my_join");
        initData();
    }

    private void initData() {
        String userId = bean.getUserId();
        String acTitle = bean.getAcTitle();
        String createTime = bean.getCreateTime() ;
        String endTime = bean.getEndTime();
        String imgPath = bean.getImgPath();
        String acCost = bean.getAcCost();
        String acCostType = bean.getAcCostType();
        String userName = mApp.getUser_2().getUserName();
        String phoneNo = mApp.getUser_2().getPhoneNo();
        String mPhoto = bean.getImgPath();
        // A null or empty image path leaves the image view as the layout defines it.
        if(!TextUtils.isEmpty(mPhoto)){
            // Only the first comma-separated path is shown, so "a.jpg,b.jpg" loads a.jpg. A path
            // of just "," splits to zero elements and takes the else branch.
            String[] split = mPhoto.split(",");
            if(split.length>0){
                // Glide shows the placeholder while the image loads and also when loading fails.
                Glide.with(this)
                        .load(split[0])
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .fitCenter()
                        .placeholder(R.drawable.zhanwei_1)
                        .error(R.drawable.zhanwei_1)
                        .into(mIvImage);
            }else{
                mIvImage.setImageResource(R.drawable.zhanwei_1);
            }
        }
        mTvAcTitle.setText(acTitle);
        mTvStartTime.setText(createTime);
        mTvEndTime.setText(endTime);
        // A cost of "50" displays as "50/人", the price per person.
        mTvCost.setText(acCost+"/人");
        mTvName.setText(userName);
        mTvPhone.setText(phoneNo);
        // Cost type "1" shows negotiated payment and "2" shows payment on site. Any other value
        // leaves the pay text as the layout sets it.
        if(acCostType.equals("1")){
            mTvPay.setText("协商支付");
        }else if(acCostType.equals("2")){
            mTvPay.setText("现场支付");
        }
        mBtnOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Returns result code 51 to the starting activity before closing.
        setResult(51);
        finish();
        overridePendingTransition(R.anim.activity_go_out, R.anim.activity_go_in);
    }
}
