/*
 * Binds followers into item_concern rows that show an avatar, a name, a year-prefixed department
 * line and a follow-state label. A tap on the label hands the row's item to the listener set
 * through setOnItemCilckListener. The adapter never changes the label on a tap, so the state shown
 * updates only when the item changes and the row is bound again.
 */
package com.norbetor.adapter.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norbetor.R;
import com.norbetor.bean.user.ConcernBean;
import com.norbetor.widget.GlideCircleTransform;

import java.util.List;

public class MyFollowersAdapter extends BaseQuickAdapter<ConcernBean.DataBean.ResultsBean> {


      private OnItemClickListener listener;

    public void setOnItemCilckListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public MyFollowersAdapter(List<ConcernBean.DataBean.ResultsBean> data) {
        super(R.layout.item_concern, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ConcernBean.DataBean.ResultsBean item) {
         String headImg = item.getHeadImg();
         String userName = item.getUserName();
         String department = item.getDepartment();
         String rookieYear = item.getRookieYear();
         String profession = item.getProfession();
     ImageView imageView = helper.getView(R.id.iv_headImage);
     // When there is no avatar, any pending load on the recycled view is cancelled and the default
     // drawable is used as the background.
     if (!TextUtils.isEmpty(headImg)){
         Glide.with(mContext)
                 .load(headImg)
                 .diskCacheStrategy(DiskCacheStrategy.ALL)
                 .fitCenter()
                 .placeholder(R.drawable.moren)
                 .crossFade()
                 .centerCrop()
                 .transform(new GlideCircleTransform(mContext))
                 .into(imageView);
     }else {
         Glide.clear(imageView);
         imageView.setImageDrawable(null);
         imageView.setBackgroundResource(R.drawable.moren);
     }
         if (!TextUtils.isEmpty(userName)){
             helper.setText(R.id.tv_name,userName);
         }else {
             helper.setText(R.id.tv_name,"");
         }
         String star = "";
         // The first two characters of the year are dropped, so "2015" becomes "15", and the
         // result is prefixed to profession, or else to department.
         if (!TextUtils.isEmpty(rookieYear)){
              star = rookieYear.substring(2);
         }
         if (!TextUtils.isEmpty(profession)){
             helper.setText(R.id.tv_department,star+profession);
         }else if (!TextUtils.isEmpty(department)){
             helper.setText(R.id.tv_department,star+department);
         }else {
             helper.setText(R.id.tv_department,"");
         }
        String isNotAtten = item.getIsNotAtten();
     TextView mTvConcern = helper.getView(R.id.tv_concern);
     // "0" shows 已关注 and "1" shows 关注; any other value leaves the label text as it was last set on
     // this view.
     if (isNotAtten.equals("0")){
         mTvConcern.setText("已关注");
     }else if (isNotAtten.equals("1")){
         mTvConcern.setText("关注");
     }
     mTvConcern.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
             if (listener != null){
                 // The item is passed rather than the position, so the listener gets the row's
                 // data directly.
                 listener.onItemClick(item);
             }
         }
     });
    }

    public interface OnItemClickListener {
        void onItemClick(ConcernBean.DataBean.ResultsBean item);
    }
}
