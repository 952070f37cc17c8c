/*
 * Lists circle notices in the item_notice_list layout. For each bean it fills in the circle name,
 * the user name and a status label. Tapping a card opens NoticeDetailActivity and passes the
 * bean's notice id as a string extra.
 */
package com.norbetor.adapter.msg;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norbetor.R;
import com.norbetor.activity.msg.NoticeDetailActivity;
import com.norbetor.bean.msg.NoticeListBean;

import java.util.List;

public class NoticeListAdapter extends BaseQuickAdapter<NoticeListBean.DataBean.ResultsBean> {


    public NoticeListAdapter(List<NoticeListBean.DataBean.ResultsBean> data) {
        super(R.layout.item_notice_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final NoticeListBean.DataBean.ResultsBean bean) {

        String circleName = bean.getCircleName();//圈子名称
        String noticeStatus = bean.getNoticeStatus();
        String userName = bean.getUserName();//姓名

        // A null or empty name is written as "" rather than skipped, so a recycled row does not
        // keep an earlier bean's text.
        if (!TextUtils.isEmpty(circleName)) {
            helper.setText(R.id.tv_circle_name, circleName);
        } else {
            helper.setText(R.id.tv_circle_name, "");
        }

        if (!TextUtils.isEmpty(userName)) {
            helper.setText(R.id.tv_name, userName);
        } else {
            helper.setText(R.id.tv_name, "");
        }

        if (!TextUtils.isEmpty(noticeStatus)) {
            // Status codes 0 to 4 map to not viewed, viewed, approved, rejected and blacklisted.
            // Any other non-empty code sets no text here.
            if (noticeStatus.equals("0")) {
                helper.setText(R.id.tv_status, "未查看");
            } else if (noticeStatus.equals("1")) {
                helper.setText(R.id.tv_status, "已查看");
            } else if (noticeStatus.equals("2")) {
                helper.setText(R.id.tv_status, "已通过");
            } else if (noticeStatus.equals("3")) {
                helper.setText(R.id.tv_status, "已拒绝");
            } else if (noticeStatus.equals("4")) {
                helper.setText(R.id.tv_status, "已加入黑名单");
            }
        } else {
            helper.setText(R.id.tv_status, "");
        }

        RelativeLayout cardView = helper.getView(R.id.cardView);
        // Each bind attaches a new listener, replacing the one left from the row's previous bean.
        // bean is final so this anonymous class can read it.
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // Prefixing "" turns the id into a String, so an id of 42 arrives as the string
                // extra "42".
                intent.putExtra("circleNoticeId", "" + bean.getCircleNoticeId());
                intent.setClass(mContext, NoticeDetailActivity.class);
                mContext.startActivity(intent);
            }
        });

    }
}
