/*
 * Shows each circle entry as a row in the other_ciecle_item layout that displays only its circle
 * name.
 */
package com.norbetor.adapter.circle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norbetor.R;
import com.norbetor.bean.circle.OtherCircleBean;

import java.util.List;

public class OtherCircleAdapter extends BaseQuickAdapter<OtherCircleBean.DataBean>{
    public OtherCircleAdapter(List<OtherCircleBean.DataBean> data) {
        super(R.layout.other_ciecle_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OtherCircleBean.DataBean dataBean) {
        String circleName = dataBean.getCircleName();
        dataBean.getCircleId();
        dataBean.getUserId();
        // The name is set as it comes, with no empty check, unlike the person adapters.
        helper.setText(R.id.tv_other_circle,circleName);
    }
}
