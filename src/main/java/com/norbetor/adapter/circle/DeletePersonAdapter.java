/*
 * Feeds followed users into a swipe-menu list. onCreateContentView inflates the row content, and
 * the SwipeMenuAdapter base hands that view to onCompatCreateViewHolder to build the holder. Each
 * bind fills a circular head image or the default picture, a series line from the year suffix and
 * the profession or department, and the name. The list passed to the constructor is read directly
 * on every bind and count.
 */
package com.norbetor.adapter.circle;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.norbetor.R;
import com.norbetor.bean.user.ConcernBean;
import com.norbetor.widget.GlideCircleTransform;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.List;

public class DeletePersonAdapter extends SwipeMenuAdapter<DeletePersonAdapter.DefaultViewHolder>{
    private List<ConcernBean.DataBean.ResultsBean> mResultsBeen;
    private Context mContext;

    public DeletePersonAdapter(Context context, List<ConcernBean.DataBean.ResultsBean> resultsBeen) {
        mContext = context;
        mResultsBeen = resultsBeen;
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent, so the caller decides where the content goes.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_delete_person, parent, false);
        return view;
    }

    @Override
    public DefaultViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new DefaultViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(DefaultViewHolder holder, int position) {
        ConcernBean.DataBean.ResultsBean bean = mResultsBeen.get(position);
        String headImg = bean.getHeadImg();
        if (!TextUtils.isEmpty(headImg)){
            // The remote image is disk-cached, shown over the default placeholder while loading,
            // and cropped to a circle.
            Glide.with(mContext).load(headImg).diskCacheStrategy(DiskCacheStrategy.ALL ).placeholder(R.drawable.moren).centerCrop()
                    .transform(new GlideCircleTransform(mContext)).into(holder.mIvHead);
        }else {
            // On a recycled view this cancels any earlier load and drops its drawable, leaving
            // only the default background.
            Glide.clear(holder.mIvHead);
            holder.mIvHead.setImageDrawable(null);
            holder.mIvHead.setBackgroundResource(R.drawable.moren);
        }
        String rookieYear = bean.getRookieYear();
        String profession = bean.getProfession();
        String department = bean.getDepartment();
        String substring = "";
        if (!TextUtils.isEmpty(rookieYear)){
            // Drops the first two characters, as in "2016" to "16". Fewer than two characters
            // makes substring throw.
            substring = rookieYear.substring(2);
        }
         // For "2016" and profession "Law" the line reads "16Law". The department is used only
         // when the profession is empty, and if both are empty the line is blank.
         if (!TextUtils.isEmpty(profession)){
            holder.tvSeries.setText(substring+profession);
        }else {
            if (!TextUtils.isEmpty(department)){
                holder.tvSeries.setText(substring+department);
            }else {
                holder.tvSeries.setText("");
            }
        }
        String userName = bean.getUserName();
        if (!TextUtils.isEmpty(userName)){
            holder.tvName.setText(userName);
        }else {
            holder.tvName.setText("");
        }
        
    }

    @Override
    public int getItemCount() {
        // Yields zero rows when the list is empty.
        return mResultsBeen.size() > 0 ? mResultsBeen.size() : 0;
    }

    /**
     * Finds the head image, name and series views once per created row.
     */
    public class DefaultViewHolder extends RecyclerView.ViewHolder {

        private ImageView mIvHead;
        private TextView tvSeries;
        private TextView tvName;

        public DefaultViewHolder(View itemView) {
            super(itemView);
            mIvHead = (ImageView) itemView.findViewById(R.id.iv_headImage);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvSeries = (TextView) itemView.findViewById(R.id.tv_series);
        }
    }
}
