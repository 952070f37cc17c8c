/*
 * Lists users who liked a post in the item_publish_detail_parise row, with a round avatar, the
 * name and a line of cohort year plus profession or department. It only binds display data and
 * sets no click handling.
 */
package com.norbetor.adapter.main;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norbetor.R;
import com.norbetor.bean.praise.DetailPraiseBean;
import com.norbetor.widget.GlideCircleTransform;

import java.util.List;

/**
 * <pre>
 *     desc   : 通用点赞适配器
 * </pre>
 */

public class PublishDetilPariseAdapter extends BaseQuickAdapter<DetailPraiseBean.DataBean.ResultsBean> {

    public PublishDetilPariseAdapter(List<DetailPraiseBean.DataBean.ResultsBean> data) {
        super(R.layout.item_publish_detail_parise, data);
    }

    /**
     * Called for each bound row. Every text view is set on each call, so recycled rows never keep
     * an earlier user's data.
     */
    @Override
    protected void convert(BaseViewHolder helper, DetailPraiseBean.DataBean.ResultsBean item) {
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
        helper.setText(R.id.tv_userName, userName);
        String timeRookie;
        // Keeps the year from its third character on, so "2016" shows as "16"; it needs at least
        // two characters.
        if (!TextUtils.isEmpty(rookieYear)) {
            timeRookie = rookieYear.substring(2);
        } else {
            timeRookie = "";
        }
        // Profession is used first, then department, then an empty line; "2016" with "Physics"
        // shows "16Physics".
        if (!TextUtils.isEmpty(profession)) {
            helper.setText(R.id.tv_system, timeRookie+profession);
        } else if (!TextUtils.isEmpty(department)) {
            helper.setText(R.id.tv_system, timeRookie+department);
        } else {
            helper.setText(R.id.tv_system, "");
        }
    }

}
