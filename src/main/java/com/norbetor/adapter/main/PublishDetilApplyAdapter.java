/*
 * Shows the users who signed up for an activity, one item_publish_detail_parise row each, with a
 * round avatar, the name, and a line joining the shortened cohort year with profession or
 * department. Tapping an avatar opens login, the viewer's own page or that user's page, chosen
 * from the stored login flag and a comparison of user ids.
 */
package com.norbetor.adapter.main;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norbetor.R;
import com.norbetor.activity.user.LoginActivity;
import com.norbetor.activity.user.MyPageActivity;
import com.norbetor.activity.user.OtherPageActivity;
import com.norbetor.app.BaseApp;
import com.norbetor.bean.apply.ActivityApplyBean;
import com.norbetor.util.SharedPrefsUtil;
import com.norbetor.widget.GlideCircleTransform;

import java.util.List;

/**
 * <pre>
 *     desc   : 活动报名适配器
 * </pre>
 */

public class PublishDetilApplyAdapter extends BaseQuickAdapter<ActivityApplyBean.DataBean.ResultsBean> {

    public PublishDetilApplyAdapter(List<ActivityApplyBean.DataBean.ResultsBean> data) {
        super(R.layout.item_publish_detail_parise, data);
    }

    /**
     * Runs once for each bound row. Glide loads the avatar with caching, a shared placeholder and
     * error image, centre cropping and GlideCircleTransform for the round shape.
     */
    @Override
    protected void convert(BaseViewHolder helper, final ActivityApplyBean.DataBean.ResultsBean item) {
        String userName = item.getUserName();//用户名
        String department = item.getDepartment();//院系
        String headImg = item.getHeadImg();//头像
        String rookieYear = item.getRookieYear();
        String profession = item.getProfession();
        ImageView iv_head = (ImageView) helper.getView(R.id.iv_headView);
        Glide.with(mContext).load(headImg)//图片路径
                .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存策略
                .centerCrop().crossFade()
                .placeholder(R.drawable.moren).error(R.drawable.moren)
                .transform(new GlideCircleTransform(mContext))//圆形头像
                .into(iv_head);//控件
        //点击头像跳转
        iv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An absent flag counts as true, so a stored false is the only way the tap reaches
                // a profile page instead of LoginActivity.
                Boolean isLogin = SharedPrefsUtil.getValue(mContext, "Nju_isLogin", true);
                if (isLogin) {
                    Intent intentLogin = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intentLogin);
                } else {
                    // getUserId is compared and passed as the "userId" extra as it stands, without
                    // the +"" conversion the comment adapter uses.
                    if (BaseApp.getInstance().getUser_2().getUserId().equals(item.getUserId())) {//跳到自己个人中心
                        Intent intent = new Intent(mContext, MyPageActivity.class);
                        mContext.startActivity(intent);
                    } else {//他人的个人中心
                        Intent intent = new Intent(mContext, OtherPageActivity.class);
                        intent.putExtra("userId", item.getUserId());
                        mContext.startActivity(intent);
                    }
                }
            }
        });
        helper.setText(R.id.tv_userName, userName);
        String timeRookie;
        // Drops the first two characters of the year, so "2016" gives "16"; a non-empty value
        // needs at least two characters.
        if (!TextUtils.isEmpty(rookieYear)) {
            timeRookie = rookieYear.substring(2);
        } else {
            timeRookie = "";
        }
        // Profession wins over department, each prefixed by the short year, as in "16Physics".
        // With neither present the line is blanked so a recycled row shows no stale text.
        if (!TextUtils.isEmpty(profession)) {
            helper.setText(R.id.tv_system, timeRookie+profession);
        } else if (!TextUtils.isEmpty(department)) {
            helper.setText(R.id.tv_system, timeRookie+department);
        } else {
            helper.setText(R.id.tv_system, "");
        }
    }

}
