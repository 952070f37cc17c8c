/*
 * Contract for a post's detail screen: loading the post with its image list, following and
 * unfollowing a user, publishComment, addParise and loadPariseLsit. Outcomes arrive through one
 * listener that has paired success and failure callbacks for each action. loadPariseLsit takes no
 * listener, so it cannot report a result back to the caller.
 */
package com.norbetor.model.main;

import android.content.Context;

import com.norbetor.bean.main.PublishDetailBean;

import java.util.List;

public interface IPublishDetailModel {
    void loadDetail(Context context, String acId, String userId, onPublishDetailFinishedListener listener);

    void follow(Context context, String userId, String followId, onPublishDetailFinishedListener listener);

    void cancelFollow(Context context, String userId, String followId, onPublishDetailFinishedListener listener);

    void publishComment(Context context, String content, String userId, String msgId, onPublishDetailFinishedListener listener);

    void addParise(Context context, String userId, String commentId, onPublishDetailFinishedListener listener);

    void loadPariseLsit(Context context,String msgId);

    interface onPublishDetailFinishedListener{
        void loadSuccess(PublishDetailBean bean, List<String> imgList);
        void publishFail(String msg);
        void followSuccess();
        void followFail();
        void cancelFollowSuccess();
        void cancelFollowFail();
    }
}
