/*
 * Backs a post detail screen with POST requests through HttpManager. It loads the post, follows
 * and unfollows a user, and sends the Add_Parise and Parise_List requests. loadDetail turns the
 * bean's comma-separated image path into a list before notifying. follow and cancelFollow compare
 * the plain response value against fixed literals to choose between their success and failure
 * callbacks.
 */
package com.norbetor.model.main.imp;

import android.content.Context;
import android.text.TextUtils;

import com.norbetor.bean.main.PublishDetailBean;
import com.norbetor.constant.NetApi;
import com.norbetor.model.main.IPublishDetailModel;
import com.telrofen.cmnObject.net.HttpCallback;
import com.telrofen.cmnObject.net.HttpManager;
import com.telrofen.cmnObject.util.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PublishDetailModelImp implements IPublishDetailModel {
    @Override
    public void loadDetail(Context context, String acId, String userId, final onPublishDetailFinishedListener listener) {
        HttpManager manager = HttpManager.getInstance(context);
        HashMap<String, String> param = new HashMap<>();
        param.put("msgId", acId);
        // An empty user id is left out of the request rather than sent blank.
        if (!TextUtils.isEmpty(userId)) {
            param.put("userId", userId);
        }
        manager.post(NetApi.Message_Detail, new HttpCallback() {
            @Override
            public void onSuccess(int code, String value, String msg) {
                // bean stays null on a non-success code. The listener then receives null and an
                // empty list, so it must accept a null bean.
                PublishDetailBean bean = null;
                if (code == NetApi.REQUEST_SUCCESS) {
                    bean = GsonUtil.praseFromStringToBean(value, PublishDetailBean.class);
                }
                List<String> list = new ArrayList<>();
                if (bean != null) {
                    String img = bean.getImgPath();
                    if (!TextUtils.isEmpty(img)) {
                        // The image path is a comma-separated string; for example, "a.jpg,b.jpg"
                        // becomes ["a.jpg", "b.jpg"]. An empty path leaves the list empty. Java's
                        // split drops trailing empty strings, so "a.jpg," gives one entry.
                        String[] imgStrs = img.split(",");
                        list = new ArrayList<>();
                        for (int i = 0; i < imgStrs.length; i++)
                            list.add(imgStrs[i]);

                    }
                }
                listener.loadSuccess(bean, list);
            }

            // Transport failures produce no callback.
            @Override
            public void onFailure(String value) {

            }
        }, param);
    }

    @Override
    public void follow(Context context, String userId, String followId, final onPublishDetailFinishedListener listener) {
        HttpManager manager = HttpManager.getInstance(context);
        HashMap<String, String> param = new HashMap<>();
        param.put("userId", userId);
        param.put("id", followId);
        manager.post(NetApi.Add_Attention, new HttpCallback() {
            @Override
            public void onSuccess(int code, String value, String msg) {
                if (code == NetApi.REQUEST_SUCCESS) {
                    // On a success code, only the literal value "-999" counts as failure. Any
                    // other value, including an empty one, counts as success. A non-success code
                    // calls neither callback.
                    if (!TextUtils.isEmpty(value) && value.equals("-999")) {
                        listener.followFail();
                    } else {
                        listener.followSuccess();
                    }
                }
            }

            @Override
            public void onFailure(String value) {
                listener.followFail();
            }
        }, param);
    }

    @Override
    public void cancelFollow(Context context, String userId, String followId, final onPublishDetailFinishedListener listener) {
        HttpManager manager = HttpManager.getInstance(context);
        HashMap<String, String> param = new HashMap<>();
        param.put("userId", userId);
        param.put("id", followId);
        manager.post(NetApi.Cancel_Attention, new HttpCallback() {
            @Override
            public void onSuccess(int code, String value, String msg) {
                if (code == NetApi.REQUEST_SUCCESS) {
                    // The check here is the reverse of follow: only the literal value "true" is
                    // success, and anything else on a success code is a failure. A non-success
                    // code again calls neither callback.
                    if (!TextUtils.isEmpty(value) && value.equals("true")) {
                        listener.cancelFollowSuccess();
                    } else {
                        listener.cancelFollowFail();
                    }
                }
            }

            @Override
            public void onFailure(String value) {
                listener.cancelFollowFail();
            }
        }, param);
    }

    @Override
    public void publishComment(Context context, String content, String userId, String msgId, final onPublishDetailFinishedListener listener) {

    }

    @Override
    public void addParise(Context context, String userId, String commentId, final onPublishDetailFinishedListener listener) {
        HttpManager manager = HttpManager.getInstance(context);
        HashMap<String, String> param = new HashMap<>();
        // Sends the user and comment ids to NetApi.Add_Parise. The listener parameter is accepted,
        // but these callbacks pass nothing back to it.
        param.put("userId", userId);
        param.put("commentId", commentId);
        manager.post(NetApi.Add_Parise, new HttpCallback() {
            @Override
            public void onSuccess(int code, String value, String msg) {

            }

            @Override
            public void onFailure(String value) {

            }
        }, param);
    }

    @Override
    public void loadPariseLsit(Context context, String msgId) {
        HttpManager manager = HttpManager.getInstance(context);
        HashMap<String, String> param = new HashMap<>();
        manager.post(NetApi.Parise_List, new HttpCallback() {
            @Override
            public void onSuccess(int code, String value, String msg) {

            }

            @Override
            public void onFailure(String value) {

            }
        }, param);
    }
}
