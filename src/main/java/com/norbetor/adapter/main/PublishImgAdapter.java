/*
 * Fills a RecyclerView with picture tiles from a list of image URLs, which it holds by reference,
 * so setListData and getList share the caller's list. Each holder makes its ImageView a square
 * sized to fit four across the screen width. onBindViewHolder loads the URL with Glide, or blanks
 * the tile for an empty entry. A tap reports the tile's position to the RecycleOnClick set with
 * setOnClick.
 */
package com.norbetor.adapter.main;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

public class PublishImgAdapter extends RecyclerView.Adapter<PublishImgAdapter.ViewHold> {
    /**
     * The only constructor replaces this empty list with the caller's list, so this initial list
     * is not used once construction ends.
     */
    private List<String> mListData = new ArrayList<>();
    private Context mContext;
    private RecycleOnClick<Integer> mOnclick;

    public PublishImgAdapter(Context context, List<String> listData) {
        mContext = context;
        mListData = listData;
    }

    @Override
    public ViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_publish_img, parent, false);
        ViewHold vh = new ViewHold(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHold holder, final int position) {
        String url = mListData.get(position);
        // An empty URL clears any pending Glide load and any image left on the recycled view, so
        // the tile shows blank, not an earlier picture.
        if (!TextUtils.isEmpty(url)) {
            Glide.with(mContext).load(mListData.get(position)).into(holder.mImg);
        } else {
            Glide.clear(holder.mImg);
            holder.mImg.setImageDrawable(null);
        }
        // The position is captured at bind time. mOnclick is called directly, so setOnClick has to
        // be called before any tile can be tapped.
        holder.mImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnclick.onClcik(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mListData.size();
    }

    class ViewHold extends RecyclerView.ViewHolder {
        ImageView mImg;

        public ViewHold(View itemView) {
            super(itemView);
            initView(itemView);
        }

        /**
         * Runs once per created holder, so the tile size is worked out from the screen width when
         * the holder is built, not on each bind.
         */
        private void initView(View view) {
            LogUtil.logI(DeviceUtil.getWidth(mContext) + "");
            mImg = (ImageView) view.findViewById(R.id.im_publish_img);
            ViewGroup.LayoutParams layoutParams = mImg.getLayoutParams();
            int value_3_10 = (int) mContext.getResources().getDimension(R.dimen.value_10dp);
            // Tile side = (screen width − 5 × value_10dp) / 4. A 1080 px width and a 30 px
            // dimension give (1080 − 150) / 4 = 232 px, and integer division drops any remainder.
            layoutParams.width = (DeviceUtil.getWidth(mContext) - (value_3_10 * 5)) / 4;
            layoutParams.height = (DeviceUtil.getWidth(mContext) - (value_3_10 * 5)) / 4;
            mImg.setLayoutParams(layoutParams);
        }
    }

    public void setOnClick(RecycleOnClick<Integer> onClick) {
        mOnclick = onClick;
    }

    /**
     * Replaces the list reference and redraws all rows; the adapter then reads from this list, not
     * from the old one.
     */
    public void setListData(List<String> listData) {
        mListData = listData;
        this.notifyDataSetChanged();
    }

    public List<String> getList() {
        return mListData;
    }
}
