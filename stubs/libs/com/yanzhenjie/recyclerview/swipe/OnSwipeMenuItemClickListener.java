/*
 * Stand-in for yanzhenjie recyclerview-swipe 1.0's OnSwipeMenuItemClickListener (not served in
 * that API): told which menu button of which adapter position was clicked, and on which side
 * (SwipeMenuRecyclerView.LEFT_DIRECTION or RIGHT_DIRECTION).
 */
package com.yanzhenjie.recyclerview.swipe;

public interface OnSwipeMenuItemClickListener {

    void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction);
}
