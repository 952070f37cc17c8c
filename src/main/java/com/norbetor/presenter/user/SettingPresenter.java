/*
 * Forwards the settings screen's logout and cache actions to the model. exit and clearCache
 * complete through exitSuccess and clearCacheSuccess, which call the view, while getCacheSize
 * returns the model's size string synchronously.
 */
package com.norbetor.presenter.user;

import android.content.Context;

import com.norbetor.base.BasePresenter;
import com.norbetor.model.user.ISettingModel;
import com.norbetor.model.user.imp.SettingModelImp;
import com.norbetor.view.user.SettingView;

/**
 * 设置页控制器
 */
public class SettingPresenter implements BasePresenter, ISettingModel.OnSettingFinishedListener {

    private SettingView mSettingView;
    private SettingModelImp mSettingModel;
    private String mPassword;
    private String mPhone;
    private Context mContext;

    public SettingPresenter(SettingView loginView, Context context) {
        mContext = context;
        mSettingView = loginView;
        mSettingModel = new SettingModelImp();
    }

    /**
     * 退出登录
     */
    public void exit() {
        mSettingModel.exitLogin(this,mContext);
    }

    /**
     * 清除缓存
     */
    public void clearCache() {
        mSettingModel.clearCache(this,mContext);
    }

    /**
     * 获取缓存大小
     */
    public String getCacheSize() {
        // Returns straight from the model with no callback, so the text is whatever the model
        // computes at the time of the call.
        return mSettingModel.getCacheFileSize();
    }


    @Override
    public void exitSuccess() {
        mSettingView.exitLogin();
    }

    @Override
    public void clearCacheSuccess() {
        mSettingView.clearCache();
    }
}
