/*
 * Receives row taps and delete taps from a list, by row position.
 */
package com.norbetor.widget.recyclerview;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);

    void onDeleteClick(int position);
}
