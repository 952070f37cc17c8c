/*
 * Binds users into item_concern rows with an avatar, a name and a year-prefixed department line,
 * and gives every row the same fixed label. A tap on that label passes the row's item to the
 * listener set through setOnImageClickListener. removeItem only signals a removal at position 0,
 * so the caller must already have taken that entry out of the list.
 */
package com.norbetor.adapter.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norbetor.R;
import com.norbetor.bean.user.ConcernBean;
import com.norbetor.widget.GlideCircleTransform;

import java.util.List;

public class MyFollowingAdapter extends BaseQuickAdapter<ConcernBean.DataBean.ResultsBean> {

    private OnImageClickListener onImageClickListener;

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

    public MyFollowingAdapter(List<ConcernBean.DataBean.ResultsBean> data) {
        super(R.layout.item_concern, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ConcernBean.DataBean.ResultsBean item) {
        String headImg = item.getHeadImg();
        String userName = item.getUserName();
        String department = item.getDepartment();
        String profession = item.getProfession();
        String rookieYear = item.getRookieYear();
        ImageView imageView = helper.getView(R.id.iv_headImage);
        // Same avatar handling as the followers list: a circle-transformed load with a
        // placeholder, or a cancelled load and the default background when there is no image.
        if (!TextUtils.isEmpty(headImg)) {
            Glide.with(mContext)
                    .load(headImg)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .fitCenter()
                    .placeholder(R.drawable.moren)
                    .crossFade()
                    .centerCrop()
                    .transform(new GlideCircleTransform(mContext))
                    .into(imageView);
        } else {
            Glide.clear(imageView);
            imageView.setImageDrawable(null);
            imageView.setBackgroundResource(R.drawable.moren);
        }
        if (!TextUtils.isEmpty(userName)) {
            helper.setText(R.id.tv_name, userName);
        } else {
            helper.setText(R.id.tv_name, "");
        }
        String subStr = "";
        // Two leading characters of the year are dropped, so "2017" becomes "17", before it is
        // joined with profession or department.
        if (!TextUtils.isEmpty(rookieYear)) {
            subStr = rookieYear.substring(2);
        }
        if (!TextUtils.isEmpty(profession)) {
            helper.setText(R.id.tv_department, subStr + profession);
        } else if (!TextUtils.isEmpty(department)) {
            helper.setText(R.id.tv_department, subStr + department);
        } else {
            helper.setText(R.id.tv_department, "");
        }
        // The label is fixed for every row and not read from the item, unlike the followers list.
        helper.setText(R.id.tv_concern, "已关注");
        helper.getView(R.id.tv_concern).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onImageClickListener != null) {
                    onImageClickListener.onListener(item);
                }
            }
        });

    }

    public void removeItem() {
        // The backing list is not touched here. This only tells the RecyclerView that the row at
        // position 0 is gone, and it must follow removing the first element so the count and the
        // data stay in step.
        notifyItemRemoved(0);//移除的item位置
    }

    //关注接口(点击关注按钮)
    public interface OnImageClickListener {
        void onListener(ConcernBean.DataBean.ResultsBean item);
    }
}
