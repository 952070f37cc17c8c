/*
 * Callback that a list row tap hands the clicked value of type T.
 */
package com.norbetor.adapter;

public interface RecycleOnClick<T> {
    void onClcik(T t);
}
