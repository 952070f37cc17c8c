/*
 * Stand-in for yanzhenjie recyclerview-swipe 1.0's SwipeMenuCreator (not served in that API):
 * fills the left and right menus of each new row of the given view type.
 */
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuCreator {

    void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType);
}
