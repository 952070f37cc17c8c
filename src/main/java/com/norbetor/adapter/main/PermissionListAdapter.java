/*
 * Shows the same permission selection through a BaseQuickAdapter. The base class inflates
 * item_publish_perssion for each row and calls convert with each entry. convert sets the title and
 * ticks the row only when its circle id and name both equal the chosen values.
 */
package com.norbetor.adapter.main;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norbetor.R;
import com.norbetor.bean.PermissionListBean;

import java.util.List;

public class PermissionListAdapter extends BaseQuickAdapter<PermissionListBean.DataBean> {

    /**
     * Does not refresh rows; the caller must notify the adapter after changing the selection.
     */
    public void setSelectName(String name) {
        mSelectPermissionName = name;
    }

    private String mSelectPermissionName;

    public void setSelectPermissionId(String selectPermissionId) {
        mSelectPermissionId = selectPermissionId;
    }

    private String mSelectPermissionId;

    public PermissionListAdapter(List<PermissionListBean.DataBean> data) {
        super(R.layout.item_publish_perssion, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PermissionListBean.DataBean permissionBean) {
        String name = permissionBean.getName();
        ImageView mImIsSelected = (ImageView) helper.getView(R.id.im_isSelected);
        helper.setText(R.id.tv_title, name);
        if (permissionBean.getCircleId().equals(mSelectPermissionId) && permissionBean.getName().equals(mSelectPermissionName)) {
            mImIsSelected.setBackgroundResource(R.drawable.ic_permission_selected);
            mImIsSelected.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so a reused row keeps its layout while the tick is
            // hidden.
            mImIsSelected.setVisibility(View.INVISIBLE);
        }
    }
}
