/*
 * Shows a list of type names as text rows from the item_publish_type layout and reports a tapped
 * name to the RecycleOnClick registered through setOnclick. The caller's list is kept by
 * reference, so its current size is what getItemCount returns.
 */
package com.norbetor.adapter.main;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norbetor.R;
import com.norbetor.adapter.RecycleOnClick;

import java.util.ArrayList;
import java.util.List;

public class PublishTypeAdapter extends RecyclerView.Adapter<PublishTypeAdapter.ViewHold> {
    private List<String> mListData = new ArrayList<>();
    private Context mContext;
    private RecycleOnClick<String> mOnclick;

    public PublishTypeAdapter(Context context, List<String> listData) {
        mContext = context;
        mListData = listData;
    }

    @Override
    public ViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_publish_type, parent, false);
        ViewHold vh = new ViewHold(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHold holder, final int position) {
        holder.mTvTitle.setText(mListData.get(position));
        // On a tap the name is read again from the list at the captured position. mOnclick is used
        // directly, so setOnclick must be called before a row can be tapped.
        holder.mTvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnclick.onClcik(mListData.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mListData.size();
    }

    public void setOnclick(RecycleOnClick<String> onclick) {
        mOnclick = onclick;
    }

    class ViewHold extends RecyclerView.ViewHolder {
        TextView mTvTitle;
        ImageView mImDel;

        public ViewHold(View itemView) {
            super(itemView);
            initView(itemView);
        }

        /**
         * Looks up the title and delete-icon views once per holder, so binding reuses them instead
         * of searching the layout again.
         */
        private void initView(View view) {
            mTvTitle = (TextView) view.findViewById(R.id.tv_title);
            mImDel = (ImageView) view.findViewById(R.id.im_del);
        }
    }

}
