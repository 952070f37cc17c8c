/*
 * Adds two callbacks to the shared base view: one gets a list of loaded permission entries and one
 * signals failure.
 */
package com.norbetor.view.main;

import com.norbetor.base.IBaseView;
import com.norbetor.bean.main.PermissionBean;

import java.util.List;

/**
 * 权限设置view
 */

public interface PermissionSettingView extends IBaseView{

    void loadSuccess(List<PermissionBean> list);
    void fail();
}
