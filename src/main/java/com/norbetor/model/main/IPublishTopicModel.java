/*
 * Contract for publishing text-only content to a circle with a permission type, reporting success
 * or failure messages.
 */
package com.norbetor.model.main;

import android.content.Context;

public interface IPublishTopicModel {
     void publish(String circleId, Context context, String content, String type, onPublishFinishedListener listener);

    interface onPublishFinishedListener{
        void publishSuccess(String msg);
        void publishFail(String msg);
    }
}
