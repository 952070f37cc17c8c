/*
 * The screen gives the post's content and permission as strings, gets a list of type names, and
 * gets a result message when publishing succeeds or fails.
 */
package com.norbetor.view.main;

import com.norbetor.base.IBaseView;

import java.util.List;

/**
 * 发布活动view
 */

public interface PublishActivityView extends IBaseView{
    String getContent();
    String getPermission();
    void loadTypeSuccess(List<String> list);
    void publishSuccess(String msg);
    void publisFail(String msg);

}
