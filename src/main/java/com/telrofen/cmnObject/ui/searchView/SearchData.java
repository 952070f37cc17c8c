/*
 * Single-method callback that receives the current input as a String on each change.
 */
package com.telrofen.cmnObject.ui.searchView;

/**
 * SearchView输入内容变化的回调
 */
public interface SearchData {
    void searchData(String data);
}
