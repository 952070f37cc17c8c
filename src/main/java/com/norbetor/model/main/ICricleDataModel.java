/*
 * Contract for loading a MainCricleBean list by type and optional circle id, reported
 * asynchronously through a nested success/failure listener.
 */
package com.norbetor.model.main;

import android.content.Context;

import com.norbetor.bean.main.MainCricleBean;

import java.util.List;

public interface ICricleDataModel {
    void loadData(Context context, onCriclesFinishedListener listener, String type, String cricleId);

    interface onCriclesFinishedListener {
        void loadSuccess(List<MainCricleBean> list);
        void onfail();
    }
}
