/*
 * Two-way address contract: the screen shows a list of history address strings and returns one as
 * a string.
 */
package com.norbetor.view.main;

import java.util.List;

/**
 * 历史地址view
 */

public interface HistoryAddressView {

    void showHistoryAddress(List<String> list);

    String getHistoryAddress();
}
