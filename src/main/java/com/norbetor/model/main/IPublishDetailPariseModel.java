/*
 * Contract for loading the CriclePariseBean list for an item id, delivered through a single
 * success callback.
 */
package com.norbetor.model.main;

import android.content.Context;

import com.norbetor.bean.main.CriclePariseBean;

import java.util.List;

public interface IPublishDetailPariseModel {
    void loadData(Context context, String id, PublisDetailFinishListener listener);

    interface PublisDetailFinishListener{
        void loadSuccess(List<CriclePariseBean> list);
    }
}
