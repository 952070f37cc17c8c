/*
 * Shows the user's own comments and replies as swipeable list rows. Each MessageCommentsBean in
 * the supplied list is bound into the same item_reply layout. The constructor keeps the caller's
 * list by reference, so counts and binds always read that list as it stands. onBindViewHolder
 * loads a circular Glide avatar, turns the creation time into display text through TimeUtils, and
 * shows a quoted block only for replies. It also copies the adapter's click listener into each
 * holder, which reports the tapped adapter position.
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
import com.norbetor.bean.msg.MyAnswerToMessageBean;
import com.norbetor.interf.OnItemClickListener;
import com.norbetor.util.TimeUtils;
import com.norbetor.widget.GlideCircleTransform;
import com.norbetor.widget.MagicTextView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.List;

/**
 * The swipe-menu base class builds each row's content from onCreateContentView and then wraps that
 * view with onCompatCreateViewHolder.
 */
public class MyReplyAdapter extends SwipeMenuAdapter<MyReplyAdapter.DefaultViewHolder> {
    private Context mContext;

    private OnItemClickListener mOnItemClickListener;
    /**
     * A new listener reaches a row only when the row is next bound, because onBindViewHolder
     * copies the listener into each holder. Rows already on screen keep the old one until they are
     * rebound.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener=onItemClickListener;
    }
    private List<MyAnswerToMessageBean.DataBean.ResultsBean.MessageCommentsBean> mResultsBeen ;

    public MyReplyAdapter(Context context,List<MyAnswerToMessageBean.DataBean.ResultsBean.MessageCommentsBean> resultsBeen) {
        this.mContext = context;
        this.mResultsBeen = resultsBeen;
    }

    @Override
    public int getItemViewType(int position) {
        // The bean supplies its own view type. Because every type inflates the same layout,
        // different types only split RecyclerView's recycling pools.
        return mResultsBeen.get(position).getViewType();
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // 这里就不判断viewType了，直接创建同一个布局。
        return LayoutInflater.from(mContext)
                .inflate(R.layout.item_reply, parent, false);
    }

    @Override
    public DefaultViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new DefaultViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(DefaultViewHolder holder, int position) {

        MyAnswerToMessageBean.DataBean.ResultsBean.MessageCommentsBean bean = mResultsBeen.get(position);
        String coContent = bean.getCoContent(); //回答内容
        String createTime = bean.getCreateTime();//回答时间
        String passifCoContent = bean.getPassifCoContent();//被评论内容
        String userName = bean.getUserName();//姓名
        String passifUserName = bean.getPassifUserName();//被评论姓名
        int passifCoId=bean.getPassifCoId();
        String headImg = bean.getHeadImg(); //头像

        // A null or empty head image URL clears any earlier load and sets the default drawable as background.
        // While a real URL is loading, the same drawable is the placeholder.
        if (!TextUtils.isEmpty(headImg)) {
            Glide.with(mContext)
                    .load(headImg)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL) //设置缓存
                    .centerCrop()
                    .placeholder(R.drawable.moren)
                    .transform(new GlideCircleTransform(mContext))
                    .into(holder.headImage);
        } else {
            Glide.clear(holder.headImage);
            holder.headImage.setImageDrawable(null);
            holder.headImage.setBackgroundResource(R.drawable.moren);
        }

        holder.tvName.setText(userName);
        // createTime must match the yyyy-MM-dd HH:mm:ss pattern to become the timestamp l, which
        // convertTimeToFormat then turns into the shown text.
        long l = TimeUtils.beijingTime2UnixTimestamp(createTime, "yyyy-MM-dd HH:mm:ss");
        String standardDate = TimeUtils.convertTimeToFormat(l);
        holder.tvTime.setText(standardDate);
        holder.tvContent.setText(coContent);

        //判断为评论还是回复

        if (passifCoId==0) {
            // A passifCoId of 0 marks a top-level comment with nothing to quote. Visibility is set
            // in both branches because a recycled holder may still show the block from a reply
            // bound earlier.
            holder.mLinearLayout.setVisibility(View.GONE);
        } else {
            holder.mLinearLayout.setVisibility(View.VISIBLE);
            holder.tvUserName.setText(passifUserName);
            holder.tvReply.setText(passifCoContent);
        }
        // This is set again on every bind so a recycled holder picks up the adapter's current
        // listener, which may be null.
        holder.setOnItemClickListener(mOnItemClickListener);
        }

    @Override
    public int getItemCount() {
        // The count equals the list size, so an empty list gives zero rows; the list itself must
        // not be null.
        return mResultsBeen.size() > 0 ? mResultsBeen.size() : 0;
    }

    /**
     * Finds the row's child views once per inflated layout and turns a click anywhere on the row
     * into an adapter-position callback.
     */
    public class DefaultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView headImage;
        private TextView tvName,tvTime,tvUserName,tvReply;
        private MagicTextView tvContent;
        private LinearLayout mLinearLayout;
        OnItemClickListener mOnItemClickListener;

        public void setOnItemClickListener(OnItemClickListener onItemClickListener){
            this.mOnItemClickListener=onItemClickListener;
        }
        public DefaultViewHolder(View itemView) {
            super(itemView);
            // The holder itself handles clicks on the whole item view, not only on its child
            // views.
            itemView.setOnClickListener(this);
            headImage = (ImageView) itemView.findViewById(R.id.iv_headImage);
            tvName=(TextView)itemView.findViewById(R.id.tv_name);
            tvTime=(TextView)itemView.findViewById(R.id.tv_start_time);
            tvUserName=(TextView)itemView.findViewById(R.id.tv_userName);
            tvReply=(TextView)itemView.findViewById(R.id.tv_reply);
            tvContent=(MagicTextView) itemView.findViewById(R.id.tv_content);
            mLinearLayout=(LinearLayout) itemView.findViewById(R.id.linear_my_reply);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the row is being
            // removed or before a data change is laid out. That value is passed on unchanged.
            if(mOnItemClickListener!=null){
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }
    }
