/*
 * Implements the ListView holder pattern. A freshly inflated row gets a holder stored in its tag,
 * and a recycled row returns that stored holder. getTv caches each looked-up child by id, so
 * findViewById runs once per id per row.
 */
package com.norbetor.util;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * ListView 通用 ViewHolder：复用 convertView，并缓存找到的子 View
 */
public class CommonViewHolder {

    public final View convertView;
    private final SparseArray<View> mViews = new SparseArray<>();

    private CommonViewHolder(View convertView) {
        this.convertView = convertView;
        // The tag is what lets createCVH find this holder again when the row is recycled.
        convertView.setTag(this);
    }

    public static CommonViewHolder createCVH(View convertView, ViewGroup parent, int layoutRes) {
        if (convertView == null) {
            return new CommonViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
        }
        // Assumes every recycled view came from createCVH; any other tag makes this cast fail or
        // return null.
        return (CommonViewHolder) convertView.getTag();
    }

    public TextView getTv(int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = convertView.findViewById(id);
            mViews.put(id, view);
        }
        return (TextView) view;
    }
}
