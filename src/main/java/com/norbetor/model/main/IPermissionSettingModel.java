/*
 * Contract for loading a user's PermissionBean list, with separate success and failure callbacks
 * on the nested listener.
 */
package com.norbetor.model.main;

import android.content.Context;

import com.norbetor.bean.main.PermissionBean;

import java.util.List;

public interface IPermissionSettingModel {
    void loadData(Context context, onRegisterFinishedListener listener, String userId);

    interface onRegisterFinishedListener {
        void loadSuccess(List<PermissionBean> list);
        void onFail();
    }
}
