/*
 * Shows circle names in a list that starts collapsed to at most eight slots and can expand to the
 * full list. tag holds that state: getItemCount and getItemViewType both read it, and while the
 * list is collapsed, position 7 becomes a "more" tile instead of a circle. Tapping that tile or
 * calling setOnChange flips tag and rebinds every row; only the tile also reports the new state
 * through the constructor's callback.
 */
package com.norbetor.adapter.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norbetor.R;
import com.norbetor.bean.user.CircleBean;

import java.util.List;

public class MyOtherCircleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<CircleBean.DataBean> data;
    private Context context;
    /**
     * false means collapsed and true means expanded; it starts false.
     */
    private boolean tag;
    private MyItemClickListener mListener;

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mListener = listener;
    }

    LayoutInflater mLayoutInflater;
    private MyTagInterface callback;

    //是否切换tag
    public void setOnChange() {
        // Unlike the more tile, this toggle does not notify the callback.
        tag = !tag;
        notifyDataSetChanged();
    }

    public MyOtherCircleAdapter(Context context, List<CircleBean.DataBean> data, MyTagInterface callback) {
        this.data = data;
        this.context = context;
        this.callback = callback;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof Item1ViewHolder) {
            ((Item1ViewHolder) holder).mTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // tag is flipped before the refresh so that rebinding uses the new count. In
                    // expanded mode no more tile is bound, so collapsing again is left to
                    // setOnChange.
                    tag = !tag;
                    notifyDataSetChanged();
                    callback.onChangeTag(tag);
                }
            });
        } else if (holder instanceof Item2ViewHolder) {
            final CircleBean.DataBean dataBean = data.get(position);
            // This local name hides the data field, which is why the click handler reaches the
            // list through MyOtherCircleAdapter.this.
            String data = dataBean.getCircleName();
            ((Item2ViewHolder) holder).mTextView.setText(data);
            ((Item2ViewHolder) holder).mTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(v, position, MyOtherCircleAdapter.this.data);
                    }
                }
            });
            ((Item2ViewHolder) holder).mTextView.setBackgroundResource(R.drawable.kuang_white);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Item1 holders use the item_more layout, and every other type uses item_circle.
        RecyclerView.ViewHolder holder = viewType == ITEM_TYPE.ITEM1.ordinal()
                ? new Item1ViewHolder(mLayoutInflater.inflate(R.layout.item_more, parent, false))
                : new Item2ViewHolder(mLayoutInflater.inflate(R.layout.item_circle, parent, false));
        return holder;
    }

    @Override
    public int getItemCount() {
        // Collapsed shows min(size, 8), so 12 circles give 8 slots and 5 give 5; expanded shows
        // every circle.
        return (tag == false) ? (data.size() > 8 ? 8 : data.size()) : (data.size());
    }

    @Override
    public int getItemViewType(int position) {
        // With 12 circles collapsed, positions 0–6 are circles and 7 is the more tile, so the
        // eighth circle appears only after expanding. With fewer than 8 circles, position 7 never
        // exists and no more tile shows.
        return (tag == false) ? (position == 7 ? ITEM_TYPE.ITEM1.ordinal() : ITEM_TYPE.ITEM2.ordinal()) : ITEM_TYPE.ITEM2.ordinal();
    }

    public enum ITEM_TYPE {
        ITEM1,
        ITEM2,
    }

    public static class Item1ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout mTextView;

        public Item1ViewHolder(View itemView) {
            super(itemView);
            mTextView = (RelativeLayout) itemView.findViewById(R.id.rl_more);
        }
    }

    public static class Item2ViewHolder extends RecyclerView.ViewHolder {

        TextView mTextView;

        public Item2ViewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.tv_circle);
        }
    }

    /**
     * 切换标志
     */
    public interface MyTagInterface {
        void onChangeTag(boolean tag);
    }

    public interface MyItemClickListener {
        void onItemClick(View view, int position, List<CircleBean.DataBean> data);
    }

}
