/*
 * Shows circles as text tiles in a RecyclerView, followed by one extra tile that starts creating a
 * circle. The constructor reads the current user's id once. Binding compares each circle's owner
 * with that id to pick a framed background and to keep the delete marker hidden on the user's own
 * circles. The edit flag set at construction hides the create tile and shows delete markers on the
 * other circles. Clicks on either kind of tile go to the one listener set through the setter.
 */
package com.norbetor.adapter.mine;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norbetor.R;
import com.norbetor.app.BaseApp;
import com.norbetor.bean.user.CircleBean;
import com.norbetor.util.SharedPrefsUtil;

import java.util.List;

public class MyCircleAdapter extends RecyclerView.Adapter<MyCircleAdapter.ViewHolder> {
      private boolean isEdit;
      private Context mContext;
      /**
       * Stays null unless the stored login flag reads false; while it is null, every circle takes
       * the non-owner branch when bound.
       */
      private String mUserId;
      private List<CircleBean.DataBean> data;
      private SetOnItemClistener setOnItemClistener;

    public void setSetOnItemClistener(SetOnItemClistener setOnItemClistener) {
        this.setOnItemClistener = setOnItemClistener;
    }

    public MyCircleAdapter(Context mContext, List<CircleBean.DataBean> data, boolean isEdit) {
        this.isEdit = isEdit;
        this.mContext = mContext;
        BaseApp baseApp = BaseApp.getInstance();
        // The flag defaults to true when nothing is stored, so the user id is read only if false
        // was saved.
        boolean isLogin = SharedPrefsUtil.getValue(mContext, "Nju_isLogin", true);
        if (!isLogin){
            mUserId = baseApp.getUser_2().getUserId();
        }
      this.data = data;
    }

    @Override
    public MyCircleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_circle, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(MyCircleAdapter.ViewHolder holder, final int position) {
        // Position data.size() is the extra slot that getItemCount adds. For example, with 3
        // circles, positions 0–2 are circles and 3 is the create tile; a null list leaves only
        // that tile, at position 0.
        if (data == null || position == data.size()){
            holder.mTextView.setText(R.string.create_my_circle);
            holder.mTextView.setTextColor(mContext.getResources().getColor(R.color.color_2e6c68));
            holder.mTextView.setBackgroundResource(R.drawable.shape_circle_dashed);
            if (isEdit == true){
                holder.mTextView.setVisibility(View.GONE);
            }else {
                holder.mTextView.setVisibility(View.VISIBLE);
            }
        }else {
            // Visibility and text colour are reset here because a recycled holder may last have
            // shown the create tile, which is recoloured and can be hidden.
            holder.mTextView.setVisibility(View.VISIBLE);
            holder.mTextView.setTextColor(holder.defaultTextColors);
            int userId = data.get(position).getUserId();
            // The owner id is an int, so it is turned into a string before the comparison; for
            // example, 42 becomes "42".
            if (mUserId!=null &&(userId+"").equals(mUserId)){
                holder.mTextView.setText(data.get(position).getCircleName());
                holder.mTextView.setBackgroundResource(R.drawable.kuang);
                holder.mImageView.setVisibility(View.INVISIBLE);
            }else {
                holder.mTextView.setText(data.get(position).getCircleName());
                holder.mTextView.setBackgroundResource(R.drawable.kuang_white);
                if (isEdit){
                    holder.mImageView.setVisibility(View.VISIBLE);
                }else {
                    holder.mImageView.setVisibility(View.INVISIBLE);
                }
            }
        }
        holder.mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data == null || position == data.size()){
                    if (setOnItemClistener!=null){
                        setOnItemClistener.onStartListener(v);
                    }
                }else {
                    if (setOnItemClistener != null){
                        setOnItemClistener.onClistener(position,data.get(position),v);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data==null?1:data.size()+1;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextView;
        public ImageView mImageView;
        private ColorStateList defaultTextColors;
        public ViewHolder(View view) {
            super(view);
            mTextView = (TextView) view.findViewById(R.id.tv_circle);
            // Kept from the freshly inflated layout so a circle tile can return to its original
            // colours after the holder showed the create tile.
            defaultTextColors = mTextView.getTextColors();
            mImageView = (ImageView) view.findViewById(R.id.label_delete);
        }
    }

    /**
     * onStartListener serves the create tile; onClistener serves a circle tile and gets its
     * position and item.
     */
    public interface SetOnItemClistener {
        void onStartListener(View view);
        void onClistener(int position,CircleBean.DataBean dataBean,View view);
    }
}
