/*
 * Publishes a post of msgType 3 by uploading files plus form fields to NetApi.Topic_Publish.
 * Publishing needs a logged-in user from BaseApp; without one the method returns and the listener
 * is never called. getType reads labels from the publish_type string array and hands them back
 * synchronously through loadTypeSuccess.
 */
package com.norbetor.model.main.imp;

import android.content.Context;

import com.norbetor.R;
import com.norbetor.app.BaseApp;
import com.norbetor.bean.user.User;
import com.norbetor.constant.NetApi;
import com.norbetor.model.main.IPublishActivityModel;
import com.telrofen.cmnObject.net.HttpCallback;
import com.telrofen.cmnObject.net.HttpManager;
import com.telrofen.cmnObject.util.DateUtil;
import com.telrofen.cmnObject.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PublishActivityModelImp implements IPublishActivityModel {
    @Override
    public void publish(String circleId, Context context, String content, String type, final onPublishFinishedListener listener, List<String> fileList) {
        BaseApp app = (BaseApp) context.getApplicationContext();
        User user = app.getUser_2();
        if (user != null) {
            HttpManager manager = HttpManager.getInstance(context);
            HashMap<String, String> param = new HashMap<>();
            param.put("msgContent", content);
            param.put("permissionType", type);
            // msgType "3" is fixed here, while the photo model sends "2". The circle id goes under
            // the "permission" key.
            param.put("msgType", "3");
            param.put("userId", user.getUserId());
            param.put("permission", circleId);
            LogUtil.logI(param.toString());
            manager.uploadFile(NetApi.Topic_Publish, new HttpCallback() {
                @Override
                public void onSuccess(int code, String value, String msg) {
                    // Any non-success code goes to publishFail with the server message. Transport
                    // failures pass the raw failure value instead.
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

    @Override
    public void saveDraft() {

    }

    @Override
    public void getType(Context context, onPublishFinishedListener listener) {
        String[] types = context.getResources().getStringArray(R.array.publish_type);
        List<String> list = new ArrayList<>();
        for (int i = 0; i < types.length; i++)
            list.add(types[i]);
        listener.loadTypeSuccess(list);
    }


    /**
     * Returns afterDay labels: the fixed "今天" entry, then DateUtil.afterDate(i) for i = 1 ..
     * afterDay - 1. For example, afterDay 3 gives that entry plus two dates. Zero or less still
     * returns the single fixed entry.
     */
    public List<String> getTime(int afterDay) {
        List<String> timeList = new ArrayList<>();
        timeList.add("今天");
        for (int i = 1; i < afterDay; i++) {
            timeList.add(DateUtil.afterDate(i));
        }
        return timeList;
    }
}
