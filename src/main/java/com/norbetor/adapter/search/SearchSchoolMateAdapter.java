/*
 * Shows classmate search results in a RecyclerView, with rows in the base class's mArrayList
 * managed by addItems and removeAll. Each bind works out the viewer's id from the login flag, then
 * fills the name, identity line and round avatar. Registered users get a profile-opening avatar
 * and a follow label; others get an invite label. The action button on every row reports its bean
 * to the OnAttenClickListener.
 */
package com.norbetor.adapter.search;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.norbetor.R;
import com.norbetor.activity.user.MyPageActivity;
import com.norbetor.activity.user.OtherPageActivity;
import com.norbetor.app.BaseApp;
import com.norbetor.bean.search.MainSearchBean;
import com.norbetor.util.SharedPrefsUtil;
import com.norbetor.widget.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：同校校友搜索
 */
public class SearchSchoolMateAdapter extends BaseRecyclerAdapter<MainSearchBean.UserListBean, SearchSchoolMateAdapter.ViewHolder>{
    /**
     * Recomputed on every bind and also read later by the avatar click handler.
     */
    private String userId = "";
    private OnAttenClickListener onAttenClickListener;

    public void setOnAttenClickListener(OnAttenClickListener onAttenClickListener) {
        this.onAttenClickListener = onAttenClickListener;
    }

    public SearchSchoolMateAdapter(Context mContext, ArrayList<MainSearchBean.UserListBean> mItemLists) {
        super(mContext, mItemLists);
    }

    public void addItems(List<MainSearchBean.UserListBean> arrayList){
        if (arrayList!=null&&arrayList.size()>0){
            addToLast(arrayList);
        }
    }
    public void removeAll(){
        mArrayList.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_search_schoolmate, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MainSearchBean.UserListBean bean = mArrayList.get(position);
        // Defaults to true when the key is absent. Only a stored false loads the id from BaseApp;
        // otherwise the id is empty, so no row counts as the viewer's own unless its id is also
        // empty.
        boolean isLogin = SharedPrefsUtil.getValue(mContext, "Nju_isLogin", true);
        if (!isLogin) {
            userId = BaseApp.getInstance().getUser_2().getUserId();
        }else{
            userId = "";
        }

        String userName = bean.getUserName();
        String name = bean.getName();
        // userName wins over name, and empty text clears a recycled row.
        if (!TextUtils.isEmpty(userName)) {
            holder.mTvName.setText(userName);
        } else if (!TextUtils.isEmpty(name)) {
            holder.mTvName.setText(name);
        } else {
            holder.mTvName.setText("");
        }

        // A null register flag takes this branch: the avatar opens a profile and the button shows
        // follow state. A non-null flag shows "邀请" and attaches no avatar listener.
        // The viewer's own row hides the button; every other row shows it.
        holder.mTvConcern.setVisibility(userId.equals(bean.getUserId()) ? View.GONE : View.VISIBLE);
        if (bean.getIsNotRegister() == null) {
            holder.mIvHeadImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the adapter-wide userId at click time, so this uses the value left by
                    // the most recent bind.
                    if (userId.equals(bean.getUserId())) {
                        mContext.startActivity(new Intent(mContext, MyPageActivity.class));
                    } else {
                        Intent intent = new Intent();
                        // The profile screen receives the clicked user's id under the "userId"
                        // key.
                        intent.putExtra("userId", bean.getUserId());
                        intent.setClass(mContext, OtherPageActivity.class);
                        mContext.startActivity(intent);
                    }
                }
            });

            String isNotAtten = bean.getIsNotAtten();
            // Any other value keeps the label left on a recycled holder.
            if (!TextUtils.isEmpty(isNotAtten)) {
                if (isNotAtten.equals("0")) {
                    holder.mTvConcern.setText("取消关注");
                } else if (isNotAtten.equals("1")) {
                    holder.mTvConcern.setText("+关注");
                }
            }
        } else {
            // Clears the avatar listener a recycled holder may carry from a registered user's row.
            holder.mIvHeadImage.setOnClickListener(null);
            holder.mTvConcern.setText("邀请");
        }
        // Attached for both registered and invite rows; the receiver must tell them apart, for
        // example by getIsNotRegister.
        holder.mTvConcern.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAttenClickListener!=null){
                    onAttenClickListener.listener(bean);
                }
            }
        });

        String rookieYear = bean.getRookieYear();
        String profession = bean.getProfession();
        String department = bean.getDepartment();
        String subString = "";
        if (!TextUtils.isEmpty(rookieYear)) {
            // Keeps everything after the first two characters; for example, "2015" becomes "15",
            // giving "15" + profession.
            subString = rookieYear.substring(2);
        }

        // Profession is preferred over department, and the year prefix is added to whichever one
        // is shown.
        if (!TextUtils.isEmpty(profession)) {
            holder.mTvIdentity.setText(subString + profession);
        } else if (!TextUtils.isEmpty(department)) {
            holder.mTvIdentity.setText(subString + department);
        } else {
            holder.mTvIdentity.setText("");
        }

        String headImg = bean.getHeadImg();
        if (!TextUtils.isEmpty(headImg)) {
            // Decodes as a bitmap, caches all variants on disk, then center-crops and rounds the
            // image, showing the placeholder meanwhile.
            Glide.with(mContext).load(headImg).asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .placeholder(R.drawable.moren)
                    .transform(new GlideCircleTransform(mContext))
                    .into(holder.mIvHeadImage);
        } else {
            // Cancels a pending load on the recycled view before setting the default image
            // directly.
            Glide.clear(holder.mIvHeadImage);
            holder.mIvHeadImage.setImageResource(R.drawable.moren);
        }

    }

    /**
     * Caches the row's views; the identity line is bound to tv_department.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvHeadImage;
        private TextView mTvName;
        private TextView mTvIdentity;
        private TextView mTvConcern;


        public ViewHolder(View itemView) {
            super(itemView);
            mIvHeadImage = (ImageView) itemView.findViewById(R.id.iv_headImage);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvIdentity = (TextView) itemView.findViewById(R.id.tv_department);
            mTvConcern = (TextView) itemView.findViewById(R.id.tv_concern);
        }
    }

    /**
     * Called with the row's bean when its follow or invite button is tapped.
     */
    public interface OnAttenClickListener{
        void listener(MainSearchBean.UserListBean bean);
    }
}
