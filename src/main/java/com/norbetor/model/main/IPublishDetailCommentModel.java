/*
 * Contract for loading the CricleCommentBean list for an item id, delivered through a single
 * success callback.
 */
package com.norbetor.model.main;

import android.content.Context;

import com.norbetor.bean.main.CricleCommentBean;

import java.util.List;

public interface IPublishDetailCommentModel {
    void loadData(Context context, String id, PublisDetailFinishListener listener);

    interface PublisDetailFinishListener{
        void loadSuccess(List<CricleCommentBean> list);
    }
}
