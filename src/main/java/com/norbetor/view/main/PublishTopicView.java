/*
 * Like the activity publish contract but with no type list: it gives content and permission
 * strings and gets a result message.
 */
package com.norbetor.view.main;

import com.norbetor.base.IBaseView;

/**
 * 发布话题view
 */

public interface PublishTopicView extends IBaseView{
    String getContent();
    String getPermission();
    void publishSuccess(String msg);
    void publisFail(String msg);
}
