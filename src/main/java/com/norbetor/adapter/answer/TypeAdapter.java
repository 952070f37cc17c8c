/*
 * Lists plain strings as tappable question-type rows in a RecyclerView. Each row shows one string,
 * and a tap passes that same string to the RecycleOnClick set through setOnClick, which must be
 * set before any row is tapped.
 */
package com.norbetor.adapter.answer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbetor.R;
import com.norbetor.adapter.RecycleOnClick;

import java.util.ArrayList;

public class TypeAdapter extends RecyclerView.Adapter<TypeAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<String> mArrayList = new ArrayList<>();

    /**
     * Keeps the caller's list object itself, so later changes to it show after a notify call; a
     * null list makes getItemCount throw.
     */
    public TypeAdapter(Context context, ArrayList<String> arrayList) {
        this.mContext = context;
        this.mArrayList = arrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_type_question, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.titleTV.setText(mArrayList.get(position));
        // The click uses the position fixed at bind time and calls mOnclick with no null check.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnclick.onClcik(mArrayList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mArrayList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleTV;
        LinearLayout rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            titleTV = (TextView) itemView.findViewById(R.id.itq_tv_name);
            rootView = (LinearLayout) itemView.findViewById(R.id.itq_ll_root);
        }
    }


    /**
     * Receives the tapped row's string, and stays null until setOnClick is called.
     */
    private RecycleOnClick<String> mOnclick;

    public void setOnClick(RecycleOnClick<String> onClick) {
        this.mOnclick = onClick;
    }

}
