/*
 * Lists previously used address strings, each with a tap target and a delete icon. Tapping a row
 * passes its string to the RecycleOnClick callback. Tapping delete asks the
 * HistoryAddressPresenter to remove that address, then removes it from the list and redraws. Both
 * the callback and the presenter must be set before the first tap.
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
import com.norbetor.presenter.main.HistoryAddressPresenter;

import java.util.ArrayList;
import java.util.List;

public class HistoryAddressAdapter extends RecyclerView.Adapter<HistoryAddressAdapter.ViewHold> {
    private Context mContext;

    private List<String> mListData = new ArrayList<>();

    public HistoryAddressAdapter(Context context, List<String> list) {
        mContext = context;
        mListData = list;
    }

    @Override
    public ViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_history_address, parent,false);
        ViewHold viewHold = new ViewHold(view);
        return viewHold;
    }

    @Override
    public void onBindViewHolder(ViewHold holder, final int position) {
        holder.mTvTitle.setText(mListData.get(position));
        holder.mRlAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnclick.onClcik(mListData.get(position));
            }
        });
        holder.mImDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // The presenter gets the address before it leaves the list, since removal shifts
                 // the entry at this position.
                 mPresenter.delAddress(mListData.get(position));
                // This changes the list object passed in, so the caller's list shrinks as well.
                mListData.remove(position);
                // A full rebind refreshes the positions captured by every row's click listeners
                // after the shift.
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return mListData.size();
    }

    public void setOnClick(RecycleOnClick<String> onClick) {
        mOnclick = onClick;
    }

    private RecycleOnClick<String> mOnclick;

    public void setData(List<String> list) {
        // Swaps the list reference without notifying; the caller must refresh.
        mListData = list;
    }

    class ViewHold extends RecyclerView.ViewHolder {
        ImageView mImDel;
        TextView mTvTitle;
        RelativeLayout mRlAddress;

        public ViewHold(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View view) {
            mTvTitle = (TextView) view.findViewById(R.id.tv_title);
            mImDel = (ImageView)  view.findViewById(R.id.im_del);
            mRlAddress = (RelativeLayout)  view.findViewById(R.id.rl_address);
        }
    }

    private  HistoryAddressPresenter mPresenter;

    public void setPresenter(HistoryAddressPresenter presenter) {
        mPresenter = presenter;
    }
}
