/*
 * Binds feed posts to rows that show an avatar, author, department, text, time, counters and an
 * optional image grid. Each bind loads the avatar through Glide with rounded corners. It splits
 * the comma-separated image paths into a fresh MainCricleImgAdapter for the nested grid. It also
 * wires two clicks: the whole row reports its post to the DialogOnClick set by setOnclick, and the
 * down arrow opens a two-choice dialog. The list is held by reference, so setListData only swaps
 * it and the caller must notify the adapter afterwards.
 */
package com.norbetor.adapter.main;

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
import com.norbetor.bean.main.MainCricleBean;
import com.norbetor.dialog.DialogOnClick;
import com.norbetor.util.DialogUtil;
import com.telrofen.cmnObject.ui.GlideRoundTransform;
import com.telrofen.cmnObject.ui.GridRecycleView;

import java.util.ArrayList;
import java.util.List;

public class CircleAdapter extends RecyclerView.Adapter<CircleAdapter.ViewHold> {
    private Context mContext;

    /**
     * The constructor replaces this with its own list; the initial empty list only stands until
     * then.
     */
    private List<MainCricleBean> mListData = new ArrayList<>();

    public CircleAdapter(Context context, List<MainCricleBean> list) {
        mContext = context;
        mListData = list;
    }

    @Override
    public ViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_main_cricle, parent,false);
        ViewHold viewHold = new ViewHold(view);
        return viewHold;
    }

    @Override
    public void onBindViewHolder(ViewHold holder, final int position) {
        final MainCricleBean cricleBean = mListData.get(position);
        // The corner radius is half the value_50dp dimension in pixels, e.g. 150 px gives 75; the
        // placeholder shows while the image loads.
        Glide.with(mContext)
                .load(cricleBean.getHeadImg())
                .transform(new GlideRoundTransform(mContext, (int) (mContext.getResources().getDimension(R.dimen.value_50dp) / 2)))
                .placeholder(R.drawable.ic_mine_avatar)
                .into(holder.mImAvatar);
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks the post up again by the bound position; setOnclick must have been called
                // before any tap.
                mOnclick.onClick(mListData.get(position));
            }
        });
        String imgs = cricleBean.getImgPath();
        // When imgPath is null or empty, the grid is hidden.
        if (!TextUtils.isEmpty(imgs)) {
            // String.split drops trailing empty pieces, so "a.jpg,b.jpg," yields two paths, while
            // a leading comma yields an empty first path.
            String[] imgStrs = imgs.split(",");
            List<String> list = new ArrayList<>();
            for (int i = 0; i < imgStrs.length; i++) {
                list.add(imgStrs[i]);
            }
            // A new image adapter is built on every bind, so a reused grid never keeps the
            // previous post's images.
            MainCricleImgAdapter imgAdapter = new MainCricleImgAdapter(mContext, list);
            if (!TextUtils.isEmpty(imgs)) {
                holder.mGrvImg.setVisibility(View.VISIBLE);
            } else {
                holder.mGrvImg.setVisibility(View.GONE);
            }
            holder.mGrvImg.setAdapter(imgAdapter);
        } else {
            // Hidden explicitly because a reused holder may still show a grid from an earlier
            // post.
            holder.mGrvImg.setVisibility(View.GONE);
        }
        holder.mTvSystem.setText(cricleBean.getDepartment());
        holder.mTvName.setText(cricleBean.getUserName());
        holder.mTvContent.setText(cricleBean.getMsgContent());
        holder.mTvTime.setText(cricleBean.getCreateTime());
        holder.mTvCommentNum.setText(cricleBean.getCommentCount());
        holder.mTvReadNum.setText(cricleBean.getReadCount());
        holder.mTvLinkNum.setText(cricleBean.getLikeCount());
        // The dialog offers the cancel-follow and report labels as its two choices, each with its
        // own callback.
        holder.mImDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String cancelFollow = mContext.getResources().getString(R.string.cancel_follow);
                String report = mContext.getResources().getString(R.string.report);
                DialogUtil.showUploadFile(mContext, cancelFollow, report, new DialogOnClick<String>() {
                    @Override
                    public void onClick(String pParam) {

                    }
                }, new DialogOnClick<String>() {
                    @Override
                    public void onClick(String pParam) {

                    }
                });
            }
        });

    }

    @Override
    public int getItemCount() {
        return mListData.size();
    }

    /**
     * Does not call notifyDataSetChanged; the caller must refresh the view.
     */
    public void setListData(List<MainCricleBean> list) {
        mListData = list;
    }

    public void setOnclick(DialogOnClick<MainCricleBean> onclick) {
        mOnclick = onclick;
    }

    /**
     * Receives the tapped row's post; it is declared after its setter but used by every row click.
     */
    private DialogOnClick<MainCricleBean> mOnclick;

    class ViewHold extends RecyclerView.ViewHolder {
        View mView;
        ImageView mImDown;
        ImageView mImAvatar;
        TextView mTvName;
        TextView mTvSystem;
        TextView mTvTime;
        TextView mTvContent;
        GridRecycleView mGrvImg;
        TextView mTvReadNum;
        TextView mTvCommentNum;
        TextView mTvLinkNum;

        public ViewHold(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View view) {
            mView = view;
            mImAvatar = (ImageView) view.findViewById(R.id.iv_headView);
            mTvName = (TextView) view.findViewById(R.id.tv_name);
            mTvSystem = (TextView) view.findViewById(R.id.tv_system);
            mTvTime = (TextView) view.findViewById(R.id.tv_start_time);
            mTvContent = (TextView) view.findViewById(R.id.tv_content);
            mGrvImg = (GridRecycleView) view.findViewById(R.id.grv_img);
            mTvReadNum = (TextView) view.findViewById(R.id.tv_readNum);
            mTvCommentNum = (TextView) view.findViewById(R.id.tv_CommentNum);
            mTvLinkNum = (TextView) view.findViewById(R.id.tv_LinkNum);
            mImDown = (ImageView) view.findViewById(R.id.im_down);

        }
    }
}
