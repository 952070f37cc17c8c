/*
 * Contract for reading a stored list of address strings and adding to it; loaded lists come back
 * through a listener callback.
 */
package com.norbetor.model.main;

import android.content.Context;

import java.util.List;

public interface IHistoryAddressModel {
    void loadHistoryAddress(Context context, onAddressFinishedListener listener);

    void setHistoryAddress(Context context, String content, onAddressFinishedListener listener);

    interface onAddressFinishedListener {
        void loadSuccess(List<String> list);
    }
}
