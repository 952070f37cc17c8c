/*
 * Base for RecyclerView adapters that keep a context and an ArrayList of items. Subclasses supply
 * the holders and the binding. addToLast and setItemLists change the data and refresh the whole
 * list.
 */
package com.norbetor.adapter.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：持有 Context 和数据列表
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context mContext;
    protected ArrayList<T> mArrayList;

    public BaseRecyclerAdapter(Context context, ArrayList<T> arrayList) {
        this.mContext = context;
        // A null list becomes an empty one, so getItemCount and the add methods never see null.
        this.mArrayList = arrayList == null ? new ArrayList<T>() : arrayList;
    }

    /**
     * 追加到末尾
     */
    public void addToLast(List<T> list) {
        mArrayList.addAll(list);
        // A full refresh is used even though only the tail changed.
        notifyDataSetChanged();
    }

    /**
     * 替换全部数据
     */
    public void setItemLists(List<T> list) {
        // Clearing first makes this a replacement; the same list object is kept.
        mArrayList.clear();
        mArrayList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mArrayList.size();
    }
}
