/*
 * Fills the nested image grid of a feed post, loading one URL per cell through Glide with a
 * default drawable as placeholder. Each holder sizes its image as a square, so that three cells
 * and four paddings span the screen width. setListData swaps the list and redraws at once, and
 * getList hands back the same list object.
 */
package com.norbetor.adapter.main;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.norbetor.R;
import com.norbetor.adapter.RecycleOnClick;
import com.telrofen.cmnObject.util.DeviceUtil;
import com.telrofen.cmnObject.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class MainCricleImgAdapter extends RecyclerView.Adapter<MainCricleImgAdapter.ViewHold> {
    private Context mContext;

    private List<String> mListData = new ArrayList<>();

    public MainCricleImgAdapter(Context context, List<String> list) {
        mContext = context;
        mListData = list;
    }

    @Override
    public ViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_main_cricle_img, parent,false);
        ViewHold viewHold = new ViewHold(view);
        return viewHold;
    }

    @Override
    public void onBindViewHolder(ViewHold holder, final int position) {

        // Cells are sized once in the holder, so binding only loads the URL.
        Glide.with(mContext)
                .load(mListData.get(position))
                .placeholder(R.drawable.ic_default)
                .into(holder.mImg);
    }

    @Override
    public int getItemCount() {
        return mListData.size();
    }

    public void setOnClick(RecycleOnClick<Integer> onClick) {
        mOnclick = onClick;
    }

    private RecycleOnClick<Integer> mOnclick;

    public void setListData(List<String> list) {
        mListData = list;
        notifyDataSetChanged();
    }
    public  List<String> getList(){
        return mListData;
    }
    class ViewHold extends RecyclerView.ViewHolder {
        ImageView mImg;

        public ViewHold(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View view) {
            LogUtil.logI(""+ DeviceUtil.getWidth(mContext));
            mImg = (ImageView)  view.findViewById(R.id.im_publish_img);
            ViewGroup.LayoutParams layoutParams = mImg.getLayoutParams();
            int padding = (int) mContext.getResources().getDimension(R.dimen.value_10dp);
            // Width is a third of the screen width minus four paddings, e.g. a 1080 px width and
            // 30 px padding give (1080 - 120) / 3 = 320 px; integer division drops any remainder.
            layoutParams.width = ((DeviceUtil.getWidth(mContext) - padding *4) /3 );
            // Same value as the width, so each cell stays square.
            layoutParams.height = ((DeviceUtil.getWidth(mContext) - padding *4) /3 );
            // Set again so the view applies the changed size.
            mImg.setLayoutParams(layoutParams);
        }
    }
}
