/*
 * Publishes a topic message on behalf of the user stored in the application object. It reads the
 * current User from BaseApp, builds form parameters and posts them to the topic-publish endpoint,
 * then turns the HTTP outcome into a listener call. When no user is stored, nothing is sent and
 * the listener is never called.
 */
package com.norbetor.model.main.imp;

import android.content.Context;

import com.norbetor.app.BaseApp;
import com.norbetor.bean.user.User;
import com.norbetor.constant.NetApi;
import com.norbetor.model.main.IPublishTopicModel;
import com.telrofen.cmnObject.net.HttpCallback;
import com.telrofen.cmnObject.net.HttpManager;

import java.util.HashMap;

public class PublishTopicModelImp implements IPublishTopicModel {

	@Override
	public void publish(String circleId, final Context context, String content,
			String type, final onPublishFinishedListener listener) {
		// The cast requires the application context to be a BaseApp, or it throws
		// ClassCastException.
		BaseApp app = (BaseApp) context.getApplicationContext();
		User user = app.getUser_2();
		if (user != null) {
			HttpManager manager = HttpManager.getInstance(context);
			HashMap<String, String> param = new HashMap<String, String>();
			param.put("msgContent", content);
			param.put("permissionType", type);
			param.put("msgType", "1");
			param.put("userId", user.getUserId());
			param.put("permission", circleId);
			manager.post(NetApi.Topic_Publish, new HttpCallback() {

				@Override
				public void onSuccess(int responseCode, String responseContent,
						String message) {
					// A completed request still counts as failed unless its code equals
					// REQUEST_SUCCESS; both branches pass on the server message.
					if (responseCode == NetApi.REQUEST_SUCCESS) {
						listener.publishSuccess(message);
					} else {
						listener.publishFail(message);
					}
				}

				@Override
				public void onFailure(String errorMsg) {
					listener.publishFail(errorMsg);
				}
			}, param);

		}

	}

}
