/*
 * Binds the user's own activities into item_my_activity_list rows: the creation time as given, an
 * "ended" label once the end time has passed, the first image of a comma-separated list, and the
 * title. The delete icon is always hidden.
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
import com.norbetor.bean.user.MyActivityListBean;
import com.norbetor.util.TimeUtils;

import java.util.List;

public class MyActivityListAdapter extends BaseQuickAdapter<MyActivityListBean.DataBean.ResultsBean> {


    public MyActivityListAdapter(List<MyActivityListBean.DataBean.ResultsBean> data) {
        super(R.layout.item_my_activity_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyActivityListBean.DataBean.ResultsBean item) {
        String acTitle = item.getAcTitle();
        String createTime = item.getCreateTime();
        String imgUrl = item.getImgUrl();
        String endTime = item.getEndTime();

        if (!TextUtils.isEmpty(createTime)) {
            helper.setText(R.id.tv_start_time, createTime);
        } else {
            helper.setText(R.id.tv_start_time, "");
        }
        // The delete icon is hidden on every bind, so this list never offers deletion.
        ImageView iv_delete = (ImageView) helper.getView(R.id.iv_delete);
        iv_delete.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(endTime)) {
            // Takes the current time in seconds (milliseconds divided by 1000) to compare with the
            // parsed end time. A time equal to the end time already counts as ended.
            long toDate = System.currentTimeMillis() / 1000;
            // Everything from the first dot on is dropped, such as a trailing fractional-seconds
            // part like ".0". This lets the rest match "yyyy-MM-dd HH:mm:ss".
            String[] split = endTime.split("\\.");
            long timeStrap = TimeUtils.beijingTime2UnixTimestamp(split[0], "yyyy-MM-dd HH:mm:ss");
            TextView tv_status = (TextView) helper.getView(R.id.tv_status);
            if (toDate >= timeStrap) {
                tv_status.setVisibility(View.VISIBLE);
                tv_status.setText("活动已结束");
            } else {
                tv_status.setVisibility(View.GONE);
            }
        }

        ImageView iv_image = (ImageView) helper.getView(R.id.iv_image);
        if (!TextUtils.isEmpty(imgUrl)) {
            // Only the first URL of the comma-separated list is loaded, scaled with fitCenter.
            String[] split = imgUrl.split(",");
            if (split.length > 0) {
                Glide.with(mContext).load(split[0]).diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().into(iv_image);
            }
        } else {
            // Loading a null model replaces whatever image the recycled view held from an earlier
            // item.
            Glide.with(mContext).load((String) null).into(iv_image);
        }
        if (!TextUtils.isEmpty(acTitle)) {
            helper.setText(R.id.tv_instruction, acTitle);
        } else {
            helper.setText(R.id.tv_instruction, "");
        }
    }


}
