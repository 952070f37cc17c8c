/*
 * RecyclerView adapter for a collapsible grid of circles. While tag is false it shows at most
 * eight slots, and slot 7 becomes an item_more button instead of the eighth circle. Tapping that
 * button flips tag, redraws, and reports the new value to the MyTagInterface callback. When tag is
 * true every circle is shown as an item_circle label. Circles owned by the logged-in user get the
 * kuang background and others get kuang_white, and label taps go to MyItemClickListener with the
 * position and the whole list.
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
import com.norbetor.app.BaseApp;
import com.norbetor.bean.user.CircleBean;

import java.util.List;

public class MyCircle2Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<CircleBean.DataBean> data;
    private Context context;
    /**
     * false means collapsed (at most 8 slots) and true means expanded (all circles).
     */
    private boolean tag;
    private MyTagInterface callback;
    private MyItemClickListener mListener;
    LayoutInflater mLayoutInflater;

    public void setOnItemClickListener(MyItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Flips the expanded state and redraws like the more button does, but does not call the
     * MyTagInterface callback.
     */
    public void setOnChange() {
        tag = !tag;
        notifyDataSetChanged();
    }

    public MyCircle2Adapter(Context context, List<CircleBean.DataBean> data, MyTagInterface callback) {
        this.data = data;
        this.context = context;
        this.callback = callback;
        mLayoutInflater = LayoutInflater.from(context);

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof Item1ViewHolder) {
            ((Item1ViewHolder) viewHolder).mTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The state is flipped before the redraw so getItemCount and getItemViewType
                    // see it, and the callback receives the new value.
                    tag = !tag;
                    notifyDataSetChanged();
                    callback.onChangeTag(tag);
                }
            });
        } else if (viewHolder instanceof Item2ViewHolder) {
            // Circle slots index data directly, so collapsed positions 0 to 6 are circles 0 to 6.
            CircleBean.DataBean dataBean = data.get(position);
            String circleName = dataBean.getCircleName();
            ((Item2ViewHolder) viewHolder).mTextView.setText(circleName);
            ((Item2ViewHolder) viewHolder).mTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(v, position, data);
                    }
                }
            });
            int userId = dataBean.getUserId();
            // The owner id is an int, so it is turned into a string before comparing with the
            // logged-in user's id.
            if (("" + userId).equals(BaseApp.getInstance().getUser_2().getUserId())) {
                ((Item2ViewHolder) viewHolder).mTextView.setBackgroundResource(R.drawable.kuang);
            } else {
                ((Item2ViewHolder) viewHolder).mTextView.setBackgroundResource(R.drawable.kuang_white);
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types are ITEM_TYPE ordinals: ITEM1 (0) inflates the more button and anything else
        // a circle label.
        if (viewType == ITEM_TYPE.ITEM1.ordinal()) {
            return new Item1ViewHolder(mLayoutInflater.inflate(R.layout.item_more, parent, false));
        } else {
            return new Item2ViewHolder(mLayoutInflater.inflate(R.layout.item_circle, parent, false));
        }
    }

    @Override
    public int getItemCount() {
        if (!tag) {
            // Collapsed shows at most 8 slots. For example, 12 circles give 8 slots (seven circles
            // plus the more button), and expanding gives all 12.
            return data.size() > 8 ? 8 : data.size();
        } else {
            return data.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (!tag) {
            // Slot 7 is the eighth slot, so the more button only appears when the collapsed count
            // reaches 8, which takes at least 8 circles. With exactly 8, the eighth circle is
            // hidden behind the button.
            if (position == 7) {
                return ITEM_TYPE.ITEM1.ordinal();
            } else {
                return ITEM_TYPE.ITEM2.ordinal();
            }
        } else {
            return ITEM_TYPE.ITEM2.ordinal();
        }

    }

    /**
     * Only the ordinals are used, as RecyclerView view-type ints.
     */
    public enum ITEM_TYPE {
        ITEM1,
        ITEM2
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
     * Called with the new expanded state after the more button is tapped.
     */
    public interface MyTagInterface {
        void onChangeTag(boolean tag);
    }

    /**
     * Receives the tapped view, its position and the adapter's full list.
     */
    public interface MyItemClickListener {
        void onItemClick(View view, int postion, List<CircleBean.DataBean> data);
    }

}
