/*
 * Puts each question type's typeName into the tv_title view of an item_publish_type row, while
 * BaseQuickAdapter handles list size and recycling.
 */
package com.norbetor.adapter.main;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norbetor.R;
import com.norbetor.bean.answer.QuestionSelectTypeBean;

import java.util.List;

/**
 * <pre>
 *     desc   : 类型选择适配器
 * </pre>
 */

public class SelectTypeAdapter extends BaseQuickAdapter<QuestionSelectTypeBean.DataBean> {

    public SelectTypeAdapter(List<QuestionSelectTypeBean.DataBean> data) {
        super(R.layout.item_publish_type, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionSelectTypeBean.DataBean item) {
        helper.setText(R.id.tv_title,item.getTypeName());
    }
}
