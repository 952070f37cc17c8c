/*
 * Shows each followed user as a row with a name and a circular head image, with no selection
 * state. A missing name shows as empty text, and a missing image falls back to the default picture
 * as the background.
 */
package com.norbetor.adapter.circle;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norbetor.R;
import com.norbetor.bean.user.ConcernBean;
import com.norbetor.widget.GlideCircleTransform;

import java.util.List;

public class AllPersonAdapter extends BaseQuickAdapter<ConcernBean.DataBean.ResultsBean>{

    public AllPersonAdapter(List<ConcernBean.DataBean.ResultsBean> data) {
        super(R.layout.item_all_person, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConcernBean.DataBean.ResultsBean bean) {
        String userName = bean.getUserName();
        if (!TextUtils.isEmpty(userName)){
            helper.setText(R.id.tv_name,userName);
        }else {
            helper.setText(R.id.tv_name,"");
        }
        String headImg = bean.getHeadImg();
        ImageView mIvHeadView = helper.getView(R.id.iv_headImage);
        if (!TextUtils.isEmpty(headImg)){
            Glide.with(mContext).load(headImg).diskCacheStrategy(DiskCacheStrategy.ALL ).crossFade()
                    .placeholder(R.drawable.moren).transform(new GlideCircleTransform(mContext)).into(mIvHeadView);
        }else {
            // Clearing cancels any load still bound to the recycled view. Dropping the drawable
            // then lets the default background show through.
            Glide.clear(mIvHeadView);
            mIvHeadView.setImageDrawable(null);
            mIvHeadView.setBackgroundResource(R.drawable.moren);

        }

    }
}
