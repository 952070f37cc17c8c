/*
 * Stand-in for dou361 dialogui's DialogUIItemListener (not served): the row picked in a list
 * dialog, with its text and position in the list.
 */
package com.dou361.dialogui.listener;

public abstract class DialogUIItemListener {

    public abstract void onItemClick(CharSequence text, int position);
}
