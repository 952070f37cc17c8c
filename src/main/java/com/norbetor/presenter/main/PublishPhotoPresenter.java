/*
 * Publishes a photo post. publishPhoto reads the text from the view, shows the dialog, and passes
 * the content, ids and file paths to the model with this presenter as listener. The model's
 * callback dismisses the dialog, then reports failure, or success with a toast, to the view. It
 * drives a PublishTopicView, the same view type PublishTopicPresenter uses.
 */
package com.norbetor.presenter.main;

import android.content.Context;

import com.norbetor.base.BasePresenter;
import com.norbetor.model.main.IPublishPhotoModel;
import com.norbetor.model.main.imp.PublishPhotoModelImp;
import com.norbetor.view.main.PublishTopicView;
import com.telrofen.cmnObject.util.ToastOpt;

import java.util.List;

public class PublishPhotoPresenter implements BasePresenter,
		IPublishPhotoModel.onPublishFinishedListener {
	private PublishTopicView mPublishTopicView;
	private Context mContext;
	private PublishPhotoModelImp mPublishPhotoModelImp;

	public PublishPhotoPresenter(PublishTopicView view, Context context) {
		mPublishTopicView = view;
		mContext = context;
		mPublishPhotoModelImp = new PublishPhotoModelImp();
	}

	public void publishTopic() {

	}

	public void publishActivity() {

	}

	public void publishPhoto(String userId, String acId, List<String> filePath) {
		String value = mPublishTopicView.getContent();
		mPublishTopicView.showDialog();
		// acId goes first and filePath last, matching the model's parameter order rather than this
		// method's.
		mPublishPhotoModelImp.publish(acId, mContext, value, userId, this,
				filePath);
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
