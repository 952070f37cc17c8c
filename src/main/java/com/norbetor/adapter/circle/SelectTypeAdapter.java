/*
 * Shows a list of type entries with a single-choice tick mark, and keeps the chosen row's index in
 * selectedPosition. A tap on a row's card records that row's adapter position and rebinds every
 * row, so only the matching row shows the tick. It then reports the entry's name and id to the
 * registered listener. removeAll clears the rows and the selection together, so a stale index
 * never marks a row of newly added data.
 */
package com.norbetor.adapter.circle;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norbetor.R;
import com.norbetor.adapter.search.BaseRecyclerAdapter;
import com.norbetor.bean.circle.SelectTypeBean;

import java.util.ArrayList;
import java.util.List;

public class SelectTypeAdapter extends BaseRecyclerAdapter<SelectTypeBean,SelectTypeAdapter.ViewHolder> {

    private OnItemClickListener listener;

    /**
     * Index of the ticked row, or NO_POSITION when none is chosen; each bind compares its position
     * against it.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    public void addItems(List<SelectTypeBean> arrayList) {
        // Null or empty lists are ignored; anything else goes to the base class's addToLast.
        if(arrayList != null && arrayList.size() > 0){
            addToLast(arrayList);
        }
    }

    public void removeAll(){
        mArrayList.clear();
        selectedPosition = RecyclerView.NO_POSITION;
        notifyDataSetChanged();
    }

    public SelectTypeAdapter(Context mContext, ArrayList<SelectTypeBean> mItemLists){
        super(mContext,mItemLists);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_select_type,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final SelectTypeBean selectTypeBean = mArrayList.get(position);
        String typeName = selectTypeBean.getTypeName();
        if(!TextUtils.isEmpty(typeName)){
            holder.tvIdentity.setText(typeName);
        }else{
            holder.tvIdentity.setText("");
        }
        holder.mIvSelected.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
        holder.mCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.mIvSelected.setVisibility(View.VISIBLE);
                // Read at click time rather than from the bound position, because rows may have
                // moved since they were bound.
                selectedPosition = holder.getAdapterPosition();
                // Rebinds all rows, so the previously ticked row hides its mark through the
                // visibility check above.
                notifyDataSetChanged();
                // The listener must be set through setOnItemCilckListener before the first tap.
                listener.onItemClick(selectTypeBean.getTypeName(),selectTypeBean.getTypeId());
            }
        });
    }

    public class ViewHolder extends  RecyclerView.ViewHolder{

        private TextView tvIdentity;
        private ImageView mIvSelected;
        private CardView mCardView;

        public ViewHolder(View itemView) {
            super(itemView);
            mIvSelected = (ImageView) itemView.findViewById(R.id.iv_selected);
            mCardView = (CardView) itemView.findViewById(R.id.cardView);
            tvIdentity = (TextView) itemView.findViewById(R.id.tv_department);
        }
    }

    public interface  OnItemClickListener {
        void onItemClick(String typeName,String typeId);
    }

    public void setOnItemCilckListener(OnItemClickListener listener){
        this.listener = listener;
    }
}
