/*
 * Contract for fetching a user's circle list for a given type; the listener receives the requested
 * type back alongside the list.
 */
package com.norbetor.model.main;

import android.content.Context;

import com.norbetor.bean.main.MyCircleBean;

import java.util.List;

public interface IMainCricleModel {
    void loadCricleList(Context context, String userId, String type, onMainCricleListener listener);

    interface onMainCricleListener {
        void loadData(String type, List<MyCircleBean> list);

        void loadLocationData(List<MyCircleBean> list);
    }
}
