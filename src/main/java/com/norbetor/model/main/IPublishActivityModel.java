/*
 * Contract for publishing a post with text, a permission type, a circle id and attached files, and
 * for loading selectable type labels. One listener carries both the publish outcomes and the type
 * list.
 */
package com.norbetor.model.main;

import android.content.Context;

import java.util.List;

public interface IPublishActivityModel {
    void getType(Context context, onPublishFinishedListener listener);

    void publish(String circleId, Context context, String content, String type, onPublishFinishedListener listener, List<String> fileList);
    void saveDraft();

    interface onPublishFinishedListener{
        void publishSuccess(String msg);
        void publishFail(String msg);
        void loadTypeSuccess(List<String> list);
    }
}
