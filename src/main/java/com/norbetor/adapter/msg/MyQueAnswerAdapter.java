/*
 * Binds answers to the user's questions to a swipe-menu RecyclerView, showing an avatar, user
 * name, time and answer text, plus a quoted block with the other user's name and answer when the
 * item refers to another answer. onCreateContentView inflates the item_reply row and
 * onCompatCreateViewHolder wraps it in a DefaultViewHolder that listens for taps on the whole row.
 * onBindViewHolder fills the row and passes the adapter's OnItemClickListener to the holder, whose
 * onClick reports the row's current adapter position.
 */
package com.norbetor.adapter.msg;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.norbetor.R;
import com.norbetor.bean.msg.MyQueAnswerBean;
import com.norbetor.interf.OnItemClickListener;
import com.norbetor.util.TimeUtils;
import com.norbetor.widget.GlideCircleTransform;
import com.norbetor.widget.MagicTextView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.List;

public class MyQueAnswerAdapter extends SwipeMenuAdapter<MyQueAnswerAdapter.DefaultViewHolder> {
    private OnItemClickListener mOnItemClickListener;
    private Context mContext;
    private List<MyQueAnswerBean.DataBean.ResultsBean.AnswersBean> mList;


    /**
     * Holders only get the listener when they are bound, so rows already on screen keep the old
     * one until they are rebound.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {

        mOnItemClickListener = onItemClickListener;
    }

    /**
     * The list is kept by reference and must not be null, since getItemCount calls size() on it
     * directly.
     */
    public MyQueAnswerAdapter(Context context, List<MyQueAnswerBean.DataBean.ResultsBean.AnswersBean> Bean) {
        this.mContext = context;
        this.mList = Bean;
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // The row is inflated with the context from the constructor, not the parent's, and is not
        // attached to the parent.
        return LayoutInflater.from(mContext).inflate(R.layout.item_reply, parent, false);
    }

    @Override
    public DefaultViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new DefaultViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(DefaultViewHolder holder, int position) {
        MyQueAnswerBean.DataBean.ResultsBean.AnswersBean bean = mList.get(position);
        String coContent = bean.getAnswerContent();
        String createTime = bean.getCreateTime();
        String passifCoContent = bean.getPassifAnswerContent();
        String userName = bean.getUserName();
        String passifUserName = bean.getPassifUserName();
        // A passifAnswerId of 0 means the answer refers to no other answer, which hides the quoted
        // block below.
        int passifAnswerId = bean.getPassifAnswerId();

        String headImg = bean.getHeadImg();

        // asBitmap gives a still image, centre-cropped through GlideCircleTransform with disk
        // caching and the default drawable while loading.
        if (!TextUtils.isEmpty(headImg))
            Glide.with(mContext).load(headImg)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .placeholder(R.drawable.moren)
                    .transform(new GlideCircleTransform(mContext))
                    .into(holder.headImage);
        else {
            // Cancels a load that may still be pending from this holder's previous row, then
            // clears the drawable so the default background shows.
            Glide.clear(holder.headImage);
            holder.headImage.setImageDrawable(null);
            holder.headImage.setBackgroundResource(R.drawable.moren);
        }
        holder.tvName.setText(userName);

        // createTime goes to TimeUtils with the pattern "yyyy-MM-dd HH:mm:ss", and the long it
        // returns is formatted for display by convertTimeToFormat.
        long beijingTime = TimeUtils.beijingTime2UnixTimestamp(createTime,
                "yyyy-MM-dd HH:mm:ss");
        String standardDate = TimeUtils.convertTimeToFormat(beijingTime);

        holder.tvTime.setText(standardDate);
        holder.tvContent.setText(coContent);
        // GONE also removes the block's space; a recycled row that hid it must be set VISIBLE
        // again, which the else branch does.
        if (passifAnswerId == 0) {

            holder.mLinearLayout.setVisibility(View.GONE);
        } else {
            holder.mLinearLayout.setVisibility(View.VISIBLE);
            holder.tvUserName.setText(passifUserName);
            holder.tvReply.setText(passifCoContent);
        }

        // Passing the listener on every bind keeps recycled holders in step with the adapter's
        // current listener.
        holder.setOnItemClickListener(mOnItemClickListener);
    }

    @Override
    public int getItemCount() {
        // Evaluates to mList.size() in every case, since a size is never negative.
        return mList.size() > 0 ? mList.size() : 0;
    }

    /**
     * Each holder caches its row's views and is its own click listener, so the position is read
     * when the tap happens.
     */
    public class DefaultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView headImage;
        private TextView tvName;
        private TextView tvTime;
        private TextView tvUserName;
        private LinearLayout mLinearLayout;
        private TextView tvReply;
        private MagicTextView tvContent;
        OnItemClickListener mOnItemClickListener;

        public DefaultViewHolder(View itemView) {
            super(itemView);
            // Taps anywhere on the row go to this holder's onClick.
            itemView.setOnClickListener(this);
            headImage = (ImageView) itemView.findViewById(R.id.iv_headImage);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvTime = (TextView) itemView.findViewById(R.id.tv_start_time);
            tvUserName = (TextView) itemView.findViewById(R.id.tv_userName);
            tvReply = (TextView) itemView.findViewById(R.id.tv_reply);
            tvContent = (MagicTextView) itemView.findViewById(R.id.tv_content);
            mLinearLayout = (LinearLayout) itemView.findViewById(R.id.linear_my_reply);


        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.mOnItemClickListener = onItemClickListener;
        }


        @Override
        public void onClick(View view) {
            // Without a listener the tap is ignored; getAdapterPosition can be
            // RecyclerView.NO_POSITION (-1) if the item was removed before the next layout.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }
}
