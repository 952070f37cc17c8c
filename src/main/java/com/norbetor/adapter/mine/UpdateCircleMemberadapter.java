/*
 * Binds circle members from CircleDetailBean to a swipe-menu RecyclerView, showing an avatar, a
 * name and a line made of a shortened rookie year followed by the profession. SwipeMenuAdapter
 * calls onCreateContentView to inflate the item_add_person row and onCompatCreateViewHolder to
 * wrap it; onBindViewHolder fills the holder from the entry at the position. The constructor keeps
 * the caller's list by reference and accepts null, which gives zero rows.
 */
package com.norbetor.adapter.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.norbetor.R;
import com.norbetor.bean.circle.CircleDetailBean;
import com.norbetor.widget.GlideCircleTransform;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.List;

public class UpdateCircleMemberadapter extends SwipeMenuAdapter<UpdateCircleMemberadapter.DefaultViewHolder> {
    private OnItemClickListener mOnItemClickListener;
    private List<CircleDetailBean.DataBean.CircleUserListBean> mDataBeen;
    private Context mContext;

    public UpdateCircleMemberadapter(Context mContext, List<CircleDetailBean.DataBean.CircleUserListBean> dataBeen) {
        this.mContext = mContext;
        this.mDataBeen = dataBeen;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {

        mOnItemClickListener = onItemClickListener;
    }



    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {

        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // passed only for layout params.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_person, parent, false);
    }

    @Override
    public DefaultViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {

        return new DefaultViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(final DefaultViewHolder holder, int position) {
        // The layout's checkbox is not used in this list, so it is hidden each time a row is
        // bound.
        holder.cb.setVisibility(View.GONE);
        CircleDetailBean.DataBean.CircleUserListBean dateBean = mDataBeen.get(position);
        String headImage = dateBean.getHeadImg();
        String name = dateBean.getName();
        String profession = dateBean.getProfession();
        // Glide loads the URL centre-cropped through GlideCircleTransform, caching on disk and
        // showing the default drawable while loading.
        if (!TextUtils.isEmpty(headImage))
            Glide.with(mContext).load(headImage).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
                    .crossFade().placeholder(R.drawable.moren)

                    .transform(new GlideCircleTransform(mContext))
                    .into(holder.ivHeadeImg);
        else {
            // Cancels any load left on this recycled view from a previous row, then clears the
            // drawable so only the default background remains.
            Glide.clear(holder.ivHeadeImg);
            holder.ivHeadeImg.setImageDrawable(null);
            holder.ivHeadeImg.setBackgroundResource(R.drawable.moren);
        }
        // Writing "" for an empty name keeps a recycled row from showing the previous member's
        // name.
        if (!TextUtils.isEmpty(name))
            holder.tvName.setText(name);
        else
            holder.tvName.setText("");
        // The year is only shown together with a profession; with an empty profession the line is
        // blank even when a year is present.
        if (!TextUtils.isEmpty(profession)) {
            // The first two characters of the year are dropped and the profession follows
            // directly, e.g. "2015" and "Physics" give "15Physics". A missing year, or one shorter
            // than two characters, adds nothing before the profession.
            String year = dateBean.getRookieYear();
            // A year of exactly two characters gives an empty string, so "15" and "Physics" give
            // just "Physics".
            String rookieYear =
                    year != null && year.length() >= 2 ? year.substring(2) : "";
            holder.tvDepartment.setText(rookieYear + profession);
        }else
            holder.tvDepartment.setText("");


    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return mDataBeen == null ? 0 : mDataBeen.size();
    }

    public class DefaultViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivHeadeImg;
        private TextView tvName;
        private TextView tvDepartment;
        private CheckBox cb;

        public DefaultViewHolder(View itemView) {
            super(itemView);
            ivHeadeImg = (ImageView) itemView.findViewById(R.id.iv_headImage);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvDepartment = (TextView) itemView.findViewById(R.id.tv_series);
            cb = (CheckBox) itemView.findViewById(R.id.rb_checked);
        }


    }
}
