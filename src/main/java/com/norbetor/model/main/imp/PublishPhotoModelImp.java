/*
 * Publishes a post of msgType 2 by uploading the given files with form fields for content,
 * permission type, circle id and the logged-in user's id. Without a logged-in user from BaseApp
 * nothing is sent and the listener is never called. Non-success codes and transport failures both
 * end in publishFail.
 */
package com.norbetor.model.main.imp;

import android.content.Context;

import com.norbetor.app.BaseApp;
import com.norbetor.bean.user.User;
import com.norbetor.constant.NetApi;
import com.norbetor.model.main.IPublishPhotoModel;
import com.telrofen.cmnObject.net.HttpCallback;
import com.telrofen.cmnObject.net.HttpManager;
import com.telrofen.cmnObject.util.LogUtil;

import java.util.HashMap;
import java.util.List;

public class PublishPhotoModelImp implements IPublishPhotoModel {

    @Override
    public void publish(String circleId, Context context, String content, String type, final onPublishFinishedListener listener, List<String> fileList) {
        BaseApp app = (BaseApp) context.getApplicationContext();
        User user = app.getUser_2();
        if (user != null) {
            HttpManager manager = HttpManager.getInstance(context);
            HashMap<String, String> param = new HashMap<>();
            param.put("msgContent", content);
            param.put("permissionType", type);
            param.put("msgType", "2");
            param.put("userId", user.getUserId());
            param.put("permission", circleId);
            LogUtil.logI(param.toString());
            // This logs the first file path, so fileList must be non-null and hold at least one
            // entry. Otherwise this line throws before the upload starts.
            LogUtil.logD(fileList.get(0));
            // The endpoint is given here as a literal path rather than a NetApi constant.
            manager.uploadFile("publishMessage.do", new HttpCallback() {
                @Override
                public void onSuccess(int code, String value, String msg) {
                    if (code == NetApi.REQUEST_SUCCESS)
                        listener.publishSuccess(msg);
                    else
                        listener.publishFail(msg);
                }

                @Override
                public void onFailure(String value) {
                    listener.publishFail(value);
                }
            }, fileList, param);
        }
    }
}
