/*
 * Publishes a text topic. publishTopic reads content from the view and sends it with the ids to
 * the model, passing this presenter as listener. Either callback dismisses the dialog before
 * reporting to the view, and success adds a toast.
 */
package com.norbetor.presenter.main;

import android.content.Context;

import com.norbetor.base.BasePresenter;
import com.norbetor.model.main.IPublishTopicModel;
import com.norbetor.model.main.imp.PublishTopicModelImp;
import com.norbetor.view.main.PublishTopicView;
import com.telrofen.cmnObject.util.ToastOpt;

public class PublishTopicPresenter implements BasePresenter,
		IPublishTopicModel.onPublishFinishedListener {
	private PublishTopicView mPublishTopicView;
	private Context mContext;
	private PublishTopicModelImp mPublishTopicModelImp;

	public PublishTopicPresenter(PublishTopicView view, Context context) {
		mPublishTopicView = view;
		mContext = context;
		mPublishTopicModelImp = new PublishTopicModelImp();
	}

	public void publishTopic(String userId, String acId) {
		String value = mPublishTopicView.getContent();
		// Unlike publishPhoto in PublishPhotoPresenter, this method does not call showDialog, yet
		// both callbacks call dismissDialog.
		mPublishTopicModelImp.publish(acId, mContext, value, userId, this);
	}

	public void publishActivity() {

	}

	public void publishPhoto() {

	}

	@Override
	public void publishSuccess(String value) {
		mPublishTopicView.dismissDialog();
		mPublishTopicView.publishSuccess(value);
		ToastOpt.createToast(mContext, "发布成功");
	}

	@Override
	public void publishFail(String value) {
		mPublishTopicView.dismissDialog();
		mPublishTopicView.publisFail(value);

	}
}
