/*
 * Binds circle beans into item_circle rows, showing each circle's name, except for type 1 items,
 * whose label is cleared.
 */
package com.norbetor.adapter.mine;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norbetor.R;
import com.norbetor.bean.user.CircleBean;

import java.util.List;

public class MyCircelAdapter extends BaseQuickAdapter<CircleBean.DataBean>{

    private Context context;

    /**
     * The context is stored, and the list and the item_circle layout are handed to
     * BaseQuickAdapter.
     */
    public MyCircelAdapter(Context context, List<CircleBean.DataBean> data) {
        super(R.layout.item_circle,data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CircleBean.DataBean dataBean) {
        // Type 1 items show no circle name, so the recycled tv_circle is cleared.
        if (dataBean.getType() != 1){
            if (dataBean == null){
                helper.setText(R.id.tv_circle,R.string.add_circle);
            }else{
                // The name is shown exactly as the bean gives it.
                String circleName = dataBean.getCircleName();
                helper.setText(R.id.tv_circle,circleName);
            }
        }else{
            helper.setText(R.id.tv_circle,"");
        }
    }
}
