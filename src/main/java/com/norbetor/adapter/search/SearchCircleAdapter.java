/*
 * Shows circle search results in a RecyclerView. Rows live in the base class's mArrayList, which
 * addItems grows and removeAll empties. Each bind reloads the stored user info, then sets the join
 * label from the blacklist and join flags, fills the introduction, name and round avatar, and
 * forwards row clicks to the listener registered through setOnItemCilckListener.
 */
package com.norbetor.adapter.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.norbetor.R;
import com.norbetor.bean.search.MainSearchBean;
import com.norbetor.bean.user.User;
import com.norbetor.widget.GlideCircleTransform;
import com.telrofen.cmnObject.util.GsonUtil;
import com.telrofen.cmnObject.util.SPUtil;
import com.telrofen.cmnObject.util.ToastOpt;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:搜索校友圈适配器
 */
public class SearchCircleAdapter extends BaseRecyclerAdapter<MainSearchBean.CircleListBean, SearchCircleAdapter.ViewHolder> {

    /**
     * Refreshed from the stored user info on every bind; it keeps its last value when nothing is
     * stored.
     */
    private String userId = "";
    private String permissionType = "";
    /**
     * While null, row clicks are ignored.
     */
    private OnItemClickListener listener;

    public SearchCircleAdapter(Context mContext, ArrayList<MainSearchBean.CircleListBean> mItemLists) {
        super(mContext, mItemLists);
    }

    public void addItems(List<MainSearchBean.CircleListBean> arrayList) {
        // A null or empty batch is skipped, so no empty append reaches addToLast.
        if (arrayList != null && arrayList.size() > 0) {
            addToLast(arrayList);
        }
    }

    public void removeAll() {
        // Notifying after the clear makes the RecyclerView drop every visible row.
        mArrayList.clear();
        notifyDataSetChanged();
    }

    public void setOnItemCilckListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the view itself; the parent only
        // supplies layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_search_circle, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        //SPUtil的方法，通过Key取出保存的value值
        String string = SPUtil.getInstance(mContext).getString("sp_user_info");
        //判断保存的用户信息是否为空或者为null
        if (!TextUtils.isEmpty(string)) {
            //通过json解析工具的一个方法，将json字符串转换成一个User的javaBean
            User user = GsonUtil.praseFromStringToBean(string, User.class);
            //调用User的getUserId的方法，得到UserId的值
            userId = user.getUserId();
        }
        // Declared final so the click listener below keeps this row's bean.
        final MainSearchBean.CircleListBean bean = mArrayList.get(position);
        //学校校友圈名字
        String circleName = bean.getCircleName();
        String userName = bean.getUserName();
        //这个是校友圈用来判断用户是否已加入，0 为已加入，1 为未加入
        String isOrNotJoin = bean.getIsOrNotJoin();
        String isOrNotJBlack = bean.getIsOrNotJBlack();
        // Flag "0" shows the toast again on every bind; the row is closed after its listener is
        // set below.
        if (!TextUtils.isEmpty(isOrNotJBlack)) {
            if (isOrNotJBlack.equals("1")) {
                holder.mLinear.setClickable(true);
            } else if (isOrNotJBlack.equals("0")) {
                // The join flag checked next may overwrite this label when it is "0" or "1".
                holder.mTvAddCircle.setText("加入");
                holder.mLinear.setClickable(false);
                ToastOpt.createToast(mContext, "对不起，您已被加入黑名单!!!");
            }
        }

        // Any other value leaves the label from a recycled holder unchanged.
        if (!TextUtils.isEmpty(isOrNotJoin)) {
            if (isOrNotJoin.equals("0")) {
                holder.mTvAddCircle.setText("已加入");
            } else if (isOrNotJoin.equals("1")) {
                holder.mTvAddCircle.setText("+加入");
            }
        }

        //这个是校友圈的简介
        String circleIntroduction = bean.getCircleIntroduction();
        // Empty text is set explicitly so a recycled row does not keep the previous circle's
        // introduction.
        if (!TextUtils.isEmpty(circleIntroduction)) {
            holder.mTvIntroduce.setText(circleIntroduction);
        } else {
            holder.mTvIntroduce.setText("");
        }
        if (!TextUtils.isEmpty(circleName)) {
            holder.mTvCircle.setText(circleName);
        } else {
            holder.mTvCircle.setText("");
        }

        //头像
        String headImg = bean.getHeadImg();
        // Caches both source and transformed images on disk and shows the placeholder while
        // loading. It center-crops first, then applies the circle transform.
        if (!TextUtils.isEmpty(headImg)) {
            Glide.with(mContext)
                    .load(headImg)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.moren)
                    .centerCrop()
                    .transform(new GlideCircleTransform(mContext))
                    .into(holder.mIvHeadImage);
        } else {
            // Cancels any pending load on the recycled view so an older request cannot replace the
            // default image.
            Glide.clear(holder.mIvHeadImage);
            holder.mIvHeadImage.setBackgroundResource(R.drawable.moren);
        }
        // A new listener on each bind captures the bean for the current position.
        holder.mLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(bean);
                }
            }
        });
        // setOnClickListener makes the row clickable: a blacklisted circle's row is closed again.
        holder.mLinear.setClickable(!"0".equals(isOrNotJBlack));

    }


    /**
     * Looks up the row's views once per holder; the introduction text is bound to tv_ac_title.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvHeadImage;
        private TextView mTvCircle;
        private TextView mTvIntroduce;
        private TextView mTvAddCircle;
        private LinearLayout mLinear;

        public ViewHolder(View itemView) {
            super(itemView);
            mLinear = (LinearLayout) itemView.findViewById(R.id.linear);
            mIvHeadImage = (ImageView) itemView.findViewById(R.id.iv_headImage);
            mTvCircle = (TextView) itemView.findViewById(R.id.tv_circle);
            mTvIntroduce = (TextView) itemView.findViewById(R.id.tv_ac_title);
            mTvAddCircle = (TextView) itemView.findViewById(R.id.tv_add_circle);
        }
    }

    /**
     * Receives the bean of the clicked row.
     */
    public interface OnItemClickListener {
        void onItemClick(MainSearchBean.CircleListBean bean);
    }
}
