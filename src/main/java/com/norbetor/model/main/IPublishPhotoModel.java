/*
 * Contract for publishing text plus a list of files to a circle with a permission type, reporting
 * success or failure messages.
 */
package com.norbetor.model.main;

import android.content.Context;

import java.util.List;

public interface IPublishPhotoModel {
    void publish(String circleId, Context context, String content, String type, onPublishFinishedListener listener, List<String> fileList);

    interface onPublishFinishedListener{
        void publishSuccess(String msg);
        void publishFail(String msg);
    }
}
