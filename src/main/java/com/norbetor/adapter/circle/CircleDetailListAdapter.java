/*
 * A plain RecyclerView adapter for circle posts. Each holder looks up its views once, and each
 * bind fills them: a rounded avatar, an image grid built from a comma-separated path string, the
 * department, name, content, counters and a formatted time. A drop-down icon opens a two-option
 * dialog. The list comes from the constructor or setListData and is read on every bind and count.
 */
package com.norbetor.adapter.circle;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norbetor.R;
import com.norbetor.adapter.main.MainCricleImgAdapter;
import com.norbetor.bean.main.MainCricleBean;
import com.norbetor.dialog.DialogOnClick;
import com.norbetor.util.DialogUtil;
import com.norbetor.util.TimeUtils;
import com.norbetor.widget.MagicTextView;
import com.telrofen.cmnObject.ui.GlideRoundTransform;
import com.telrofen.cmnObject.ui.GridRecycleView;

import java.util.ArrayList;
import java.util.List;

public class CircleDetailListAdapter extends RecyclerView.Adapter<CircleDetailListAdapter.ViewHold> {

    private Context mContext;
    /**
     * The constructor replaces this empty list with its argument.
     */
    private List<MainCricleBean> mListData = new ArrayList<>();

    private DialogOnClick<MainCricleBean> mOnclick;

    public CircleDetailListAdapter(Context context, List<MainCricleBean> list) {
        mContext = context;
        mListData = list;
    }

    @Override
    public ViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_main_circle_detail_list, parent, false);
        ViewHold vh = new ViewHold(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHold holder, int position) {
        final MainCricleBean bean = mListData.get(position);
        // The corner radius is half the 50dp dimension. The float is cast to int before the
        // division, so 150.0 pixels gives 150 / 2 = 75.
        Glide.with(mContext).load(bean.getHeadImg())
                .transform(new GlideRoundTransform(mContext, (int) mContext.getResources().getDimension(R.dimen.value_50dp) / 2))
                .placeholder(R.drawable.ic_mine_avatar)
                .into(holder.mImAvatar);
        String imgs = bean.getImgPath();
        if (!TextUtils.isEmpty(imgs)) {
            // A string like "a.jpg,b.jpg" yields two paths. A new MainCricleImgAdapter is built
            // for them on every bind and handed to the grid.
            String[] imgStrs = imgs.split(",");
            List<String> list = new ArrayList<>();
            for (int i = 0; i < imgStrs.length; i++) {
                list.add(imgStrs[i]);
            }
            MainCricleImgAdapter imgAdapter = new MainCricleImgAdapter(mContext, list);
            if (!TextUtils.isEmpty(imgs)) {
                holder.mGrvImg.setVisibility(View.VISIBLE);
            } else {
                holder.mGrvImg.setVisibility(View.GONE);
            }
            holder.mGrvImg.setAdapter(imgAdapter);
        } else {
            // With no paths the grid is hidden, so a recycled holder does not keep the previous
            // post's images.
            holder.mGrvImg.setVisibility(View.GONE);
        }

        holder.mTvSystem.setText(bean.getDepartment());
        holder.mTvName.setText(bean.getUserName());
        holder.mTvContent.setText(bean.getMsgContent());
        holder.mTvCommentNum.setText(bean.getCommentCount());
        holder.mTvReadNum.setText(bean.getCommentCount());
        holder.mTvLinkNum.setText(bean.getLikeCount());
        holder.mImDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String cancenlFollow = mContext.getResources().getString(R.string.cancel_follow);
                String report = mContext.getResources().getString(R.string.report);
                // The dialog gets the cancel-follow and report labels, each paired with its own
                // callback.
                DialogUtil.showUploadFile(mContext, cancenlFollow, report, new DialogOnClick<String>() {
                    @Override
                    public void onClick(String s) {
                    }
                }, new DialogOnClick<String>() {
                    @Override
                    public void onClick(String s) {
                    }
                });
            }
        });
        // 判断时间
        String createTime = bean.getCreateTime();
        if (!TextUtils.isEmpty(createTime)) {
            // createTime must follow the pattern "yyyy-MM-dd HH:mm:ss". The parsed timestamp is
            // passed to getStandardDate as a string for display.
            long timTime = TimeUtils.beijingTime2UnixTimestamp(createTime, "yyyy-MM-dd HH:mm:ss");
            String standardDate = TimeUtils.getStandardDate(timTime + "");
            // An empty formatted result leaves the view's current text unchanged.
            if (!TextUtils.isEmpty(standardDate)) {
                holder.mTvTime.setText(standardDate);
            }
        } else {
            holder.mTvTime.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return mListData.size();
    }

    /**
     * This only swaps the reference. Callers must notify the adapter for rows to refresh.
     */
    public void setListData(List<MainCricleBean> list) {
        mListData = list;
    }

    public void setOnclick(DialogOnClick<MainCricleBean> onclick) {
        mOnclick = onclick;
    }

    /**
     * Holds the views found once per created row, so binding avoids repeated lookups.
     */
    class ViewHold extends RecyclerView.ViewHolder {

        View mView;

        ImageView mImAvatar;
        TextView mTvName, mTvSystem;
        TextView mTvTime;

        MagicTextView mTvContent;

        GridRecycleView mGrvImg;
        TextView mTvReadNum;
        TextView mTvCommentNum, mTvLinkNum;
        ImageView mImDown;

        public ViewHold(View itemView) {
            super(itemView);
            initView(itemView);

        }

        private void initView(final View view) {
            mView = view;
            mImAvatar = (ImageView) view.findViewById(R.id.iv_headView);
            mTvName = (TextView) view.findViewById(R.id.tv_name);
            mTvSystem = (TextView) view.findViewById(R.id.tv_system);
            mTvTime = (TextView) view.findViewById(R.id.tv_start_time);

            mTvContent = (MagicTextView) view.findViewById(R.id.tv_content);
            mGrvImg = (GridRecycleView) view.findViewById(R.id.grv_img);

            mTvReadNum = (TextView) view.findViewById(R.id.tv_readNum);
            mTvCommentNum = (TextView) view.findViewById(R.id.tv_CommentNum);
            mTvLinkNum = (TextView) view.findViewById(R.id.tv_LinkNum);
            mImDown = (ImageView) view.findViewById(R.id.im_down);

        }

    }
}
