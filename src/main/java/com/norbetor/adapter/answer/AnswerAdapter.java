/*
 * Binds each hot-answer result into one item_answer row through BaseQuickAdapter, which calls
 * convert once per visible row with that row's bean. convert fills the answer count, title, author
 * and tag text views, then either starts a Glide load of the question image or clears the image
 * view. Every branch writes a value, so a recycled row never keeps text from its previous item.
 */
package com.norbetor.adapter.answer;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norbetor.R;
import com.norbetor.bean.answer.HotAnswerBean;

import java.util.List;

public class AnswerAdapter extends BaseQuickAdapter<HotAnswerBean.DataBean.ResultsBean> {

    /**
     * Inflates R.layout.item_answer for every row, and the given list becomes the adapter's data.
     */
    public AnswerAdapter(List<HotAnswerBean.DataBean.ResultsBean> data) {
        super(R.layout.item_answer, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, HotAnswerBean.DataBean.ResultsBean item) {
        int answerCount = item.getAnswerCount();
        String queTitle = item.getQueTitle();
        String userName = item.getUserName();
        String queType = item.getQueType();
        String queImg = item.getQueImg();
        String anony = item.getAnony();

        // Counts of zero or below show as "0"; for example 5 shows "5" and -1 shows "0".
        if (answerCount > 0) {
            holder.setText(R.id.iha_tv_commentCount, answerCount + "");
        } else {
            holder.setText(R.id.iha_tv_commentCount, "0");
        }
        if (!TextUtils.isEmpty(queTitle)) {
            holder.setText(R.id.iha_tv_title, queTitle);
        } else {
            holder.setText(R.id.iha_tv_title, "");
        }
        // When anony is empty the author view is cleared. "0" shows the anonymous label in
        // place of the user name.
        if (!TextUtils.isEmpty(anony)) {
            // Any non-empty anony other than "0" shows the user name, or nothing if that name is
            // empty.
            if (anony.equals("0")) {
                holder.setText(R.id.iha_tv_author, "匿名");
            } else {
                if (!TextUtils.isEmpty(userName)) {
                    holder.setText(R.id.iha_tv_author, userName);
                } else {
                    holder.setText(R.id.iha_tv_author, "");
                }
            }
        } else {
            holder.setText(R.id.iha_tv_author, "");
        }
        if (!TextUtils.isEmpty(queType)) {
            holder.setText(R.id.iha_tv_tag, queType);
        } else {
            holder.setText(R.id.iha_tv_tag, "");
        }
        ImageView ivHeadView = (ImageView) holder.getView(R.id.iha_iv_img);
        // Without an image URL, the image is cleared and the placeholder drawable is set as the
        // background. No image is loaded in that case.
        if (!TextUtils.isEmpty(queImg)) {
            // Caches both the source and the resized image on disk, and shows the placeholder
            // until the load finishes.
            Glide.with(mContext).load(queImg)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存全尺寸
                    .centerCrop()
                    .placeholder(R.drawable.default_hot_answer)
                    .into(ivHeadView);
        } else {
            // Cancels any load still pending on this recycled view so it cannot later fill in an
            // image from an earlier item.
            Glide.clear(ivHeadView);
            ivHeadView.setImageDrawable(null);
            ivHeadView.setBackgroundResource(R.drawable.default_hot_answer);
        }
    }
}
