/*
 * Gets a post's detail bean together with its image strings, confirmations for follow and
 * unfollow, and a failure signal, and is told when to show or hide its loading dialog.
 */
package com.norbetor.view.main;

import com.norbetor.bean.main.PublishDetailBean;

import java.util.List;

/**
 * 帖子详情view
 */

public interface PublishDetailView {
    void loadSuccess(PublishDetailBean detailBean,List<String> imgs);
    void followSuccess();
    void cancelFollowSuccess();
    void fail();
    void showDialog();
    void dismissDialog();
}
