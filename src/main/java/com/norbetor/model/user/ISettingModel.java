/*
 * Contract for logging out and clearing the cache. Each listener callback only signals that its
 * action finished, and neither reports failure.
 */
package com.norbetor.model.user;

import android.content.Context;

public interface ISettingModel {

    public interface OnSettingFinishedListener {

        void exitSuccess();
        void clearCacheSuccess();
    }

    void exitLogin(OnSettingFinishedListener onSettingFinishedListener, Context context);
    void clearCache(OnSettingFinishedListener onSettingFinishedListener, Context context);
}
