/*
 * Shows saved drafts in a swipe-menu list, one row per result with title, place, end time, a
 * formatted creation time and up to two images. The swipe library first asks for the content view,
 * then for a holder that wraps it. Binding fills that holder and hands it the current click
 * listener. When the row is tapped, the listener receives the holder's adapter position.
 */
package com.norbetor.adapter.main;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.norbetor.R;
import com.norbetor.bean.main.MyDraftBean;
import com.norbetor.interf.OnItemClickListener;
import com.norbetor.util.TimeUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.List;

public class MyDraftAdapter extends SwipeMenuAdapter<MyDraftAdapter.DefaultViewHolder> {
    /**
     * Held by reference, so changes the caller makes to this list show up after a refresh.
     */
    private List<MyDraftBean.DataBean.ResultsBean> mResultsBeanList;
    private Context mContext;

    public MyDraftAdapter(Context context, List<MyDraftBean.DataBean.ResultsBean> resultsBeanList) {
        mContext = context;
        mResultsBeanList = resultsBeanList;
    }

    @Override
    public android.view.View onCreateContentView(ViewGroup parent, int viewType) {
        // 这里返回的View就是你Item的ContentView。
        return LayoutInflater.from(mContext).inflate(R.layout.item_my_draft, parent, false);
    }

    @Override
    public DefaultViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        // 这个方法作用是：把你的contentView传给你，你需要返回一个ViewHolder的实例。
        return new DefaultViewHolder(realContentView);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(DefaultViewHolder holder, int position) {
        // 在这个方法中，你可以对Item的内容视图进行数据显示。
        MyDraftBean.DataBean.ResultsBean resultsBean = mResultsBeanList.get(position);
        String createTime = resultsBean.getCreateTime();
        String imgUrl = resultsBean.getImgUrl();
        String acTitle = resultsBean.getAcTitle();
        String endTime = resultsBean.getEndTime();
        String acPlace = resultsBean.getAcPlace();
        // createTime is parsed with this pattern into a timestamp, which convertTimeToFormat then
        // turns into display text.
        long time = TimeUtils.beijingTime2UnixTimestamp(createTime,"yyyy-MM-dd HH:mm:ss");
        String standardDate = TimeUtils.convertTimeToFormat(time);
        holder.tvTime.setText(standardDate);
        holder.tvTitle.setText(acTitle);
        holder.tvPlace.setText(acPlace);
        holder.tvEndTime.setText(endTime);
        // Images arrive as one comma-separated string; only the first two URLs are used.
        String[] split = imgUrl.split(",");
        if (split.length > 0) {
            // Two or more URLs fill both images, e.g. "a,b,c" loads a and b and ignores c.
            if (split.length >= 2) {
                Glide.with(mContext).load(split[0]).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(holder.imageView1);
                Glide.with(mContext).load(split[1]).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(holder.imageView2);
            } else {
                // With a single URL, the second image is cleared so a reused holder drops its old
                // picture, then it shows the default background.
                Glide.with(mContext).load(split[0]).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(holder.imageView1);
                Glide.clear(holder.imageView2);
                holder.imageView2.setBackgroundResource(R.drawable.default_hot_answer);
            }
        } else {
            // Both images are cleared and given the default background.
            Glide.clear(holder.imageView1);
            Glide.clear(holder.imageView2);
            holder.imageView1.setBackgroundResource(R.drawable.default_hot_answer);
            holder.imageView2.setBackgroundResource(R.drawable.default_hot_answer);
        }
        // Set on every bind, so a listener changed after the holder was created still reaches
        // reused holders.
        holder.setOnItemClickListener(mOnItemClickListener);
    }

    @Override
    public int getItemCount() {
        // Equal to the list size; an empty list yields zero rows.
        return mResultsBeanList.size() > 0 ? mResultsBeanList.size() : 0;
    }

    public class DefaultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        OnItemClickListener mOnItemClickListener;// 单击事件

        private TextView tvTitle;
        private TextView tvPlace;
        private TextView tvEndTime;
        private TextView tvTime;
        private ImageView imageView1;
        private ImageView imageView2;
        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.mOnItemClickListener = onItemClickListener;
        }

        public DefaultViewHolder(View itemView) {
            super(itemView);
            // The whole row is the tap target, and the holder itself handles the click.
            itemView.setOnClickListener(this);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvPlace = (TextView) itemView.findViewById(R.id.tv_place);
            tvEndTime = (TextView) itemView.findViewById(R.id.tv_end_time);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            imageView1 = (ImageView) itemView.findViewById(R.id.iv_image1);
            imageView2 = (ImageView) itemView.findViewById(R.id.iv_image2);
        }

        @Override
        public void onClick(View v) {
            // Taps before a listener is set are ignored; getAdapterPosition gives the row's
            // current index, not the one it had at bind time.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }
}
