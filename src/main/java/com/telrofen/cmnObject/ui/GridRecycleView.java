/*
 * A RecyclerView whose grid column count comes from the numCount XML attribute; a missing,
 * non-numeric or non-positive value gives a single column.
 */
package com.telrofen.cmnObject.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.telrofen.cmnObject.R;

public class GridRecycleView extends RecyclerView {

    public GridRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.recycle);

        // getNonResourceString yields null for an absent or reference value; parseInt then throws,
        // the exception is caught and i stays 0, so "3" gives three columns but "@integer/x" gives
        // one.
        String string = typedArray.getNonResourceString(R.styleable.recycle_numCount);
        typedArray.recycle();
        int i = 0;
        try {
            i = Integer.parseInt(string);
        } catch (Exception e) {
            e.printStackTrace();
        }

        GridLayoutManager manager;
        if (i > 0) {
            manager = new GridLayoutManager(context, i);
        } else {
            manager = new GridLayoutManager(context, 1);
        }
        this.setLayoutManager(manager);
    }


}
