/*
 * Binds answers addressed to the user to a BaseQuickAdapter list using the
 * item_replay_to_me_content layout. convert fills a row with the answerer's avatar, name, answer
 * text and a formatted time, plus a block quoting the other user's name and answer. Tapping the
 * card opens QuestionDetailActivity with the ids and text needed to show that question and answer.
 */
package com.norbetor.adapter.msg;

import android.content.Intent;
import android.support.v7.widget.CardView;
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
import com.norbetor.activity.answer.QuestionDetailActivity;
import com.norbetor.bean.msg.AnswerQueToMeBean;
import com.norbetor.util.TimeUtils;
import com.norbetor.widget.GlideCircleTransform;
import com.norbetor.widget.MagicTextView;

import java.util.List;

public class AnswerQueToMeAdapter extends BaseQuickAdapter<AnswerQueToMeBean.DataBean.ResultsBean.AnswersBean> {

    public AnswerQueToMeAdapter(List<AnswerQueToMeBean.DataBean.ResultsBean.AnswersBean> data) {
        // The base adapter inflates this layout for every row and calls convert with the data item
        // for that position.
        super(R.layout.item_replay_to_me_content, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final AnswerQueToMeBean.DataBean.ResultsBean.AnswersBean bean) {
        ImageView ivImage = helper.getView(R.id.iv_headImage);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvUserName = helper.getView(R.id.tv_userName);
        MagicTextView tvContent = helper.getView(R.id.tv_content);
        TextView tvTime = helper.getView(R.id.tv_start_time);
        TextView tvReply = helper.getView(R.id.tv_reply);
        LinearLayout linearReply = helper.getView(R.id.linear_my_reply);
        String headImg = bean.getHeadImg();
        // With a URL, asBitmap makes Glide decode a still bitmap, which is centre-cropped, passed
        // through GlideCircleTransform and cached on disk; without one the default drawable is set
        // as the background.
        if (!TextUtils.isEmpty(headImg)) {
            Glide.with(mContext).load(headImg)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .placeholder(R.drawable.moren)
                    .transform(new GlideCircleTransform(mContext))
                    .into(ivImage);


        } else
            ivImage.setBackgroundResource(R.drawable.moren);
        tvName.setText(bean.getUserName());
        tvContent.setText(bean.getAnswerContent());
        String createTime = bean.getCreateTime();
        // createTime is handed to TimeUtils with the pattern "yyyy-MM-dd HH:mm:ss", and the
        // resulting long is turned into display text by convertTimeToFormat.
        long beijingTime = TimeUtils.beijingTime2UnixTimestamp(createTime, "yyyy-MM-dd HH:mm:ss");
        String standardDate = TimeUtils.convertTimeToFormat(beijingTime);
        tvTime.setText(standardDate);
        // Every item in this list is an answer to another one, so the quoted block is always made
        // visible.
        linearReply.setVisibility(View.VISIBLE);
        tvUserName.setText(bean.getPassifUserName());
        tvReply.setText(bean.getPassifAnswerContent());

        CardView cardView = helper.getView(R.id.cardView);  //点击去 问题详情页面
        // bean is final so the listener keeps the item bound in this call, even after the holder
        // is reused.
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(mContext, QuestionDetailActivity.class);
                // Numeric ids become String extras by concatenation with "", so the receiving
                // activity must read them as strings.
                intent.putExtra("questionId", "" + bean.getQuestionId());
                intent.putExtra("userId", "" + bean.getAnswerUserId());
                intent.putExtra("userName", bean.getUserName());
                intent.putExtra("answerId", "" + bean.getAnswerId());
                intent.putExtra("answerContent", bean.getAnswerContent());
                mContext.startActivity(intent);
            }
        });
    }

}
