/*
 * Adapts MainSearchBean.ActivityList items to item_publish_activity rows through BaseQuickAdapter,
 * which creates and binds holders over the list passed to the constructor.
 */
package com.norbetor.adapter.search;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norbetor.R;
import com.norbetor.bean.search.MainSearchBean;

import java.util.List;

/**
 * Description:最新的活动适配器
 */
public class SearchActivityAdapter extends BaseQuickAdapter<MainSearchBean.ActivityList> {

    public SearchActivityAdapter(List<MainSearchBean.ActivityList> data) {
        super(R.layout.item_publish_activity, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MainSearchBean.ActivityList item) {
    }
}
