/*
 * Publishes an activity post built from the view's text plus a list of file paths, and serves the
 * view's supporting data. Start-time options come back from the model as a return value. Activity
 * types arrive asynchronously through loadTypeSuccess. publishActivity shows a dialog that
 * publishSuccess and publishFail both dismiss before reporting the outcome, and success also shows
 * a toast.
 */
package com.norbetor.presenter.main;

import android.content.Context;

import com.norbetor.base.BasePresenter;
import com.norbetor.model.main.IPublishActivityModel;
import com.norbetor.model.main.imp.PublishActivityModelImp;
import com.norbetor.view.main.PublishActivityView;
import com.telrofen.cmnObject.util.ToastOpt;

import java.util.List;

public class PublishActivityPresenter implements BasePresenter,
		IPublishActivityModel.onPublishFinishedListener {
	private PublishActivityView mPublishActivityView;
	private Context mContext;
	private PublishActivityModelImp mPublishActivityModelImp;

	public PublishActivityPresenter(PublishActivityView view, Context context) {
		mPublishActivityView = view;
		mContext = context;
		mPublishActivityModelImp = new PublishActivityModelImp();
	}

	public void publishActivity(String userId, String acId,
			List<String> filePath) {
		// Content is read before the dialog opens, so the post carries what the view held at the
		// moment of the call.
		String value = mPublishActivityView.getContent();
		mPublishActivityView.showDialog();
		// acId is passed first and filePath last, following the model's parameter order rather
		// than this method's.
		mPublishActivityModelImp.publish(acId, mContext, value, userId, this,
				filePath);
	}

	/**
	 * This is synchronous, unlike getType: the list is the return value, not a callback.
	 */
	public List<String> getStartTime(int perState) {
		List<String> list = mPublishActivityModelImp.getTime(perState);
		return list;
	}

	public void getType() {
		mPublishActivityModelImp.getType(mContext, this);
	}

	@Override
	public void loadTypeSuccess(List<String> list) {
		mPublishActivityView.loadTypeSuccess(list);
	}

	@Override
	public void publishSuccess(String value) {
		mPublishActivityView.dismissDialog();
		mPublishActivityView.publishSuccess(value);
		ToastOpt.createToast(mContext, "发布成功");
	}

	@Override
	public void publishFail(String value) {
		mPublishActivityView.dismissDialog();
		mPublishActivityView.publisFail(value);

	}
}
