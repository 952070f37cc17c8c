/*
 * Binds a list of user entries from ShieldListBean to a swipe-menu RecyclerView, showing an
 * avatar, a user name and a department in each row. SwipeMenuAdapter first calls
 * onCreateContentView to inflate the item_add_person row, then onCompatCreateViewHolder to wrap
 * that view in a DefaultViewHolder that finds its child views once. onBindViewHolder then fills
 * the holder from the list entry at the given position. The list given to the constructor is kept
 * by reference, so later changes to it show up after the caller notifies the adapter.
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
import com.norbetor.bean.user.ShieldListBean;
import com.norbetor.widget.GlideCircleTransform;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.List;

public class ShieldListAdapter extends SwipeMenuAdapter<ShieldListAdapter.DefaultViewHolder> {
    private OnItemClickListener mOnItemClickListener;
    private List<ShieldListBean.DataBean.ResultsBean> mDataBeen;
    private Context mContext;

    /**
     * The caller's list is stored, not copied; a null list is allowed and gives zero rows through
     * getItemCount.
     */
    public ShieldListAdapter(Context mContext, List<ShieldListBean.DataBean.ResultsBean> dataBeen) {
        this.mContext = mContext;
        this.mDataBeen = dataBeen;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {

        mOnItemClickListener = onItemClickListener;
    }



    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {

        // Inflating with the parent and attachToRoot false gives the row the parent's layout
        // params, while the RecyclerView, not the inflater, attaches it.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_person, parent, false);
    }

    @Override
    public DefaultViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {

        return new DefaultViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(final DefaultViewHolder holder, int position) {
        // The shared row layout carries a checkbox that this list never uses, so it is hidden on
        // every bind.
        holder.cb.setVisibility(View.GONE);
        ShieldListBean.DataBean.ResultsBean dateBean = mDataBeen.get(position);
        String headImage = dateBean.getHeadImg();
        String name = dateBean.getUserName();
        String series = dateBean.getDepartment();
        // With a URL, Glide loads it centre-cropped through GlideCircleTransform, caching on disk
        // and showing the default drawable until the image arrives.
        if (!TextUtils.isEmpty(headImage))
            Glide.with(mContext).load(headImage).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
                    .crossFade().placeholder(R.drawable.moren)

                    .transform(new GlideCircleTransform(mContext))
                    .into(holder.ivHeadeImg);
        else {
            // A recycled holder may still have a request pending from an earlier row; clearing
            // cancels it so a late image cannot land here, and nulling the drawable lets only the
            // background show.
            Glide.clear(holder.ivHeadeImg);
            holder.ivHeadeImg.setImageDrawable(null);
            holder.ivHeadeImg.setBackgroundResource(R.drawable.moren);
        }
        // Empty values still set "" so a recycled row does not keep an earlier row's text.
        if (!TextUtils.isEmpty(name))
            holder.tvName.setText(name);
        else
            holder.tvName.setText("");
        if (!TextUtils.isEmpty(series))
            holder.tvDepartment.setText(series);
        else
            holder.tvDepartment.setText("");


    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public int getItemCount() {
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
