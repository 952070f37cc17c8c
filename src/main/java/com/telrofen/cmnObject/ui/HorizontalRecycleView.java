/*
 * A RecyclerView that lays its children out in one horizontal row by installing a horizontal
 * LinearLayoutManager when it is inflated from XML.
 */
package com.telrofen.cmnObject.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class HorizontalRecycleView extends RecyclerView {

    public HorizontalRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        //新建一个线性布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(context);
        //设置为横向布局，默认VERTICAL，即为纵向布局
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // A layout manager set later by a caller replaces this one.
        this.setLayoutManager(manager);
    }
}
