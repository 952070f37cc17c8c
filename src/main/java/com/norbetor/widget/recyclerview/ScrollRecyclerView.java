/*
 * A RecyclerView whose XML-inflation constructor installs a vertical FullyLinearLayoutManager, so
 * layouts using it need no layout manager set in code.
 */
package com.norbetor.widget.recyclerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.norbetor.widget.manager.FullyLinearLayoutManager;

public class ScrollRecyclerView extends RecyclerView {

    public ScrollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // Set after super(), so it replaces any layout manager chosen during base construction.
        this.setLayoutManager(manager);
    }

}
