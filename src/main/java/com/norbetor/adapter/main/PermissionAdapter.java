/*
 * Lists permission choices and ticks the one whose circle id and name both match the selection set
 * through the two setters. Tapping a row passes its PermissionBean to the RecycleOnClick callback.
 * The tick itself changes only when the caller sets new values and refreshes.
 */
package com.norbetor.adapter.main;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norbetor.R;
import com.norbetor.adapter.RecycleOnClick;
import com.norbetor.bean.main.PermissionBean;

import java.util.List;

public class PermissionAdapter extends RecyclerView.Adapter<PermissionAdapter.ViewHolder> {
    private Context mContext;

    private List<PermissionBean> mListData;

    /**
     * Does not redraw; the caller must notify the adapter.
     */
    public void setSelectName(String name) {
        mSelectPermissionName = name;
    }

    private String mSelectPermissionName;

    public void setSelectPermissionId(String selectPermissionId) {
        mSelectPermissionId = selectPermissionId;
    }

    private String mSelectPermissionId;

    public PermissionAdapter(Context context, List<PermissionBean> listData) {
        mContext = context;
        mListData = listData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_publish_perssion, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.mTvTitle.setText(mListData.get(position).getName());
        // Both must match, so two entries that share a circle id are told apart by name; with no
        // id set, equals returns false and no row is ticked.
        if (mListData.get(position).getCircleId().equals(mSelectPermissionId) && mListData.get(position).getName().equals(mSelectPermissionName)) {
            holder.mImIsSelected.setBackgroundResource(R.drawable.ic_permission_selected);
            holder.mImIsSelected.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the tick's space in the layout, so titles stay aligned across rows.
            holder.mImIsSelected.setVisibility(View.INVISIBLE);
        }
        holder.mRlPermission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback must be set before the first tap.
                onClick.onClcik(mListData.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mListData.size();
    }

    public void setOnClick(RecycleOnClick<PermissionBean> onClick) {
        this.onClick = onClick;
    }

    private RecycleOnClick<PermissionBean> onClick;

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvTitle;
        RelativeLayout mRlPermission;
        ImageView mImIsSelected;

        public ViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView) {
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mRlPermission = (RelativeLayout) itemView.findViewById(R.id.rl_permission);
            mImIsSelected = (ImageView) itemView.findViewById(R.id.im_isSelected);
        }
    }
}
