/*
 * Stand-in for yanzhenjie recyclerview-swipe 1.0's Closeable (not served in that API): the open
 * swipe menu of a row, which the click listener closes.
 */
package com.yanzhenjie.recyclerview.swipe;

public interface Closeable {

    void smoothCloseMenu();
}
