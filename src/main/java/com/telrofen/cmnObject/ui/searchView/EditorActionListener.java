/*
 * Single-method callback that carries the entered text as a String.
 */
package com.telrofen.cmnObject.ui.searchView;

/**
 * SearchView软键盘搜索键的回调
 */
public interface EditorActionListener {
    void onEditorAction(String text);
}
