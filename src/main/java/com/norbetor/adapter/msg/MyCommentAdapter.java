/*
 * Binds the user's comment messages to a list built on com.othershe BaseAdapter, which inflates
 * the row from getItemLayoutId and calls convert for each item. A row shows the comment, the
 * referenced message as the title, both user names, an avatar and a formatted time. The
 * isOpenLoadMore flag is passed straight to the base adapter.
 */
package com.norbetor.adapter.msg;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.othershe.baseadapter.BaseAdapter;
import com.othershe.baseadapter.ViewHolder;
import com.norbetor.R;
import com.norbetor.bean.message.MyCommentBean;
import com.norbetor.util.TimeUtils;
import com.norbetor.widget.GlideCircleTransform;
import com.norbetor.widget.MagicTextView;

import java.util.List;

public class MyCommentAdapter extends BaseAdapter<MyCommentBean.DataBean.ResultsBean> {
    public MyCommentAdapter(Context context, List<MyCommentBean.DataBean.ResultsBean> datas, boolean isOpenLoadMore) {
        super(context, datas, isOpenLoadMore);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_my_comment;
    }

    @Override
    protected void convert(ViewHolder holder, MyCommentBean.DataBean.ResultsBean item) {
        holder.getPosition();
        String coContent = item.getCoContent();
        String passifMsgContent = item.getPassifMsgContent();
        String createTime = item.getCreateTime();
        String headImg = item.getHeadImg();
        String passifUserName = item.getPassifUserName();
        String userName = item.getUserName();
        // Empty values set "" so a recycled row never keeps text from the item it showed before.
        if (!TextUtils.isEmpty(passifMsgContent))
            holder.setText(R.id.tv_title, passifMsgContent);
        else
            holder.setText(R.id.tv_title, "");
        if (!TextUtils.isEmpty(passifUserName))
            holder.setText(R.id.tv_name, passifUserName);
        else
            holder.setText(R.id.tv_name, "");
        if (!TextUtils.isEmpty(userName))
            holder.setText(R.id.tv_userName, userName);
        else
            holder.setText(R.id.tv_userName, "");

        // Glide loads the avatar centre-cropped through GlideCircleTransform with disk caching and
        // the default drawable as placeholder.
        if (!TextUtils.isEmpty(headImg))

            Glide.with(mContext).load(headImg)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .placeholder(R.drawable.moren)
                    .transform(new GlideCircleTransform(mContext))
                    .into((ImageView) holder.getView(R.id.iv_headImage));
        else {
            // Cancels any pending load left on this recycled view, then drops its drawable so only
            // the default background is seen.
            Glide.clear((ImageView) holder.getView(R.id.iv_headImage));
            ((ImageView) holder.getView(R.id.iv_headImage)).setImageDrawable(null);
            holder.getView(R.id.iv_headImage).setBackgroundResource(R.drawable.moren);
        }

        // The time is parsed with the pattern "yyyy-MM-dd HH:mm:ss", turned to a string by
        // concatenation and passed to getStandardDate; an empty createTime skips parsing and shows
        // a blank time.
        if (!TextUtils.isEmpty(createTime)) {
            long beijingTime = TimeUtils.beijingTime2UnixTimestamp(createTime, "yyyy-MM-dd HH:mm:ss");
            String standardDate1 = TimeUtils.getStandardDate(beijingTime + "");
            holder.setText(R.id.tv_start_time, standardDate1);
        } else
            holder.setText(R.id.tv_start_time, "");
        MagicTextView tvContent = (MagicTextView) holder.getView(R.id.tv_content);
        if (!TextUtils.isEmpty(coContent))
            tvContent.setText(coContent);
        else
            tvContent.setText("");

    }
}
