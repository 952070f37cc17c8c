/*
 * A vertical LinearLayoutManager with auto-measure enabled, so a wrap_content RecyclerView can
 * size itself to its items.
 */
package com.norbetor.widget.manager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 嵌在滚动布局里的列表用的线性布局管理器：列表按全部内容的高度展开，由外层负责滚动
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
        setAutoMeasureEnabled(true);
    }
}
