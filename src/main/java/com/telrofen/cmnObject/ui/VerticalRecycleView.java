/*
 * A RecyclerView that lays its children out in one vertical list by installing a vertical
 * LinearLayoutManager when it is inflated from XML.
 */
package com.telrofen.cmnObject.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class VerticalRecycleView extends RecyclerView {

    /**
     * Only this XML constructor exists, so the view must be created with attributes.
     */
    public VerticalRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        //新建一个线性布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(context);
        //设置为纵向布局，默认VERTICAL，即为纵向布局
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        //给View设置布局管理器
        this.setLayoutManager(manager);
    }

}
