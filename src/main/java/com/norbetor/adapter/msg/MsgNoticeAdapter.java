/*
 * Shows circle notices, each with a user name, the circle name in 【】 and a status label chosen
 * from a status code. The adapter works on one ArrayList that addAll appends to and removeAll
 * empties; neither notifies the RecyclerView, so the caller must do so after changing data. A tap
 * on a row hands that notice's circleNoticeId to the RecycleOnClick set through setOnClick.
 */
package com.norbetor.adapter.msg;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norbetor.R;
import com.norbetor.adapter.RecycleOnClick;
import com.norbetor.bean.msg.MsgNoticeBean;

import java.util.ArrayList;

public class MsgNoticeAdapter extends RecyclerView.Adapter<MsgNoticeAdapter.ViewHold> {

    private Context mContext;
    /**
     * Starting with an empty list lets a null constructor argument still give a working adapter
     * with zero rows.
     */
    private ArrayList<MsgNoticeBean> mArrayList = new ArrayList<>();

    public MsgNoticeAdapter(Context context, ArrayList<MsgNoticeBean> arrayList) {
        this.mContext = context;
        // A non-null list replaces the default without copying, so addAll and removeAll then
        // change the caller's list.
        if (arrayList != null)
            this.mArrayList = arrayList;

    }

    /**
     * Null or empty input is ignored; nothing notifies the RecyclerView, so the caller must call a
     * notify method afterwards.
     */
    public void addAll(ArrayList<MsgNoticeBean> arrayList) {
        if (arrayList != null && arrayList.size() > 0)
            this.mArrayList.addAll(arrayList);

    }

    public void removeAll() {
        this.mArrayList.clear();
    }

    @Override
    public ViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_msg_notice, parent, false);
        ViewHold viewHold = new ViewHold(view);
        return viewHold;
    }

    @Override
    public void onBindViewHolder(ViewHold holder, final int position) {
        if (mArrayList != null && mArrayList.size() > 0) {
            holder.mNameTV.setText(mArrayList.get(position).getUserName());
            holder.mApplyContentTV.setText("【" + mArrayList.get(position).getCircleName() + "】");

            // Codes "0" to "3" pick one of four labels; any other value, including null, leaves
            // the label empty, since "0".equals(null) is false.
            String statusString = "";
            if ("0".equals(mArrayList.get(position).getNoticeStatus()))
                statusString = mContext.getResources().getString(R.string.msg_status_check_no);
            else if ("1".equals(mArrayList.get(position).getNoticeStatus()))
                statusString = mContext.getResources().getString(R.string.msg_status_check_yes);
            else if ("2".equals(mArrayList.get(position).getNoticeStatus()))
                statusString = mContext.getResources().getString(R.string.msg_status_has_pass);
            else if ("3".equals(mArrayList.get(position).getNoticeStatus()))
                statusString = mContext.getResources().getString(R.string.msg_status_has_refuse);
            holder.mApplyStatusTV.setText(statusString);
            // setOnClick must have been called before a row is tapped, because mOnclick is called
            // without a null check.
            holder.mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnclick.onClcik(mArrayList.get(position).getCircleNoticeId());
                }
            });
        }
    }

    private RecycleOnClick<String> mOnclick;

    public void setOnClick(RecycleOnClick<String> onclick) {
        this.mOnclick = onclick;
    }

    @Override
    public int getItemCount() {
        // Never fails on null, since the constructor only replaces the list with a non-null one.
        return mArrayList.size();
    }


    class ViewHold extends RecyclerView.ViewHolder {

        TextView mNameTV, mApplyContentTV, mApplyStatusTV;
        View mRootView;

        public ViewHold(View itemView) {
            super(itemView);
            mNameTV = (TextView) itemView.findViewById(R.id.imn_tv_name);
            mApplyContentTV = (TextView) itemView.findViewById(R.id.imn_tv_applyContent);
            mApplyStatusTV = (TextView) itemView.findViewById(R.id.imn_tv_applyStatus);
            mRootView = itemView.findViewById(R.id.imn_ll_root);
        }
    }
}
