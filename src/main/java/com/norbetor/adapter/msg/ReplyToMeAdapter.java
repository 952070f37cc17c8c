/*
 * Shows comments and replies addressed to the user, one item_replay_to_me_content row per
 * MessageCommentsBean, through BaseQuickAdapter's convert callback. Binding follows the same steps
 * as MyReplyAdapter. It loads a circular Glide avatar with a default drawable and turns a
 * yyyy-MM-dd HH:mm:ss time into display text. A quoted block appears only when passifCoId is
 * non-zero. Rows here have no click handling.
 */
package com.norbetor.adapter.msg;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norbetor.R;
import com.norbetor.bean.msg.AnswerToMeInMessageBean;
import com.norbetor.util.TimeUtils;
import com.norbetor.widget.GlideCircleTransform;
import com.norbetor.widget.MagicTextView;

import java.util.List;

public class ReplyToMeAdapter extends BaseQuickAdapter<AnswerToMeInMessageBean.DataBean.ResultsBean.MessageCommentsBean> {


    public ReplyToMeAdapter(List<AnswerToMeInMessageBean.DataBean.ResultsBean.MessageCommentsBean> data) {
        super(R.layout.item_replay_to_me_content, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnswerToMeInMessageBean.DataBean.ResultsBean.MessageCommentsBean bean) {

        // Views are looked up from the recycled holder on every bind. Each view that can differ
        // between beans is therefore set on every path below.
        ImageView imageView = helper.getView(R.id.iv_headImage); //头像
        TextView tvUser = helper.getView(R.id.tv_name); //姓名
        TextView tvUserName = helper.getView(R.id.tv_userName); //被评论人姓名
        MagicTextView tvContent = helper.getView(R.id.tv_content);//内容
        TextView tvTime = helper.getView(R.id.tv_start_time);       //时间
        TextView tvReply = helper.getView(R.id.tv_reply);      //内容
        LinearLayout mLinearLayout=helper.getView(R.id.linear_my_reply); //是否回复

        String headImg = bean.getHeadImg(); //头像

        // Without a URL, the pending load is cleared first so a request started for this view's
        // previous bean cannot deliver its image over the default drawable.
        if (!TextUtils.isEmpty(headImg)) {
            Glide.with(mContext)
                    .load(headImg)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL) //设置缓存
                    .centerCrop()
                    .placeholder(R.drawable.moren)
                    .transform(new GlideCircleTransform(mContext))
                    .into(imageView);
        } else {
            Glide.clear(imageView);
            imageView.setImageDrawable(null);
            imageView.setBackgroundResource(R.drawable.moren);
        }
        tvUser.setText(bean.getUserName());         //姓名
        tvContent.setText(bean.getCoContent());    //评论内容
        // The creation time string must follow yyyy-MM-dd HH:mm:ss; TimeUtils turns it into the
        // timestamp l and then into the text shown.
        long l = TimeUtils.beijingTime2UnixTimestamp(bean.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
        String standardDate = TimeUtils.convertTimeToFormat(l);
        tvTime.setText(standardDate);            //时间
        // A passifCoId of 0 means nothing is quoted, so the block is hidden. Any other value shows
        // the quoted user's name and comment text, and a recycled row never keeps a stale
        // visibility.
        if (bean.getPassifCoId()==0) {
            mLinearLayout.setVisibility(View.GONE);
        } else {
            mLinearLayout.setVisibility(View.VISIBLE);
            tvUserName.setText(bean.getPassifUserName());
            tvReply.setText(bean.getPassifCoContent());
        }
    }
}
