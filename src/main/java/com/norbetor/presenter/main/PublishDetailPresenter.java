/*
 * Backs a publish-detail screen. loadDetail shows a dialog and fetches the item. The model answers
 * through loadSuccess, which dismisses the dialog and passes the detail bean and a string list to
 * the view. follow, cancelFollow, publishComment and addParise each send a request with this
 * presenter as listener. Among the other callbacks implemented here, only followSuccess and
 * cancelFollowSuccess reach the view; the fail callbacks and publishFail have empty bodies.
 */
package com.norbetor.presenter.main;

import android.content.Context;

import com.norbetor.base.BasePresenter;
import com.norbetor.bean.main.PublishDetailBean;
import com.norbetor.model.main.IPublishDetailModel;
import com.norbetor.model.main.imp.PublishDetailModelImp;
import com.norbetor.view.main.PublishDetailView;

import java.util.List;

public class PublishDetailPresenter implements BasePresenter,
		IPublishDetailModel.onPublishDetailFinishedListener {
	private PublishDetailView mPublishDetailView;
	private Context mContext;
	private PublishDetailModelImp mPublishDetailModelImp;

	public PublishDetailPresenter(PublishDetailView view, Context context) {
		mPublishDetailView = view;
		mContext = context;
		mPublishDetailModelImp = new PublishDetailModelImp();
	}

	public void loadDetail(String userId, String acId) {
		mPublishDetailView.showDialog();
		// The model takes acId before userId here, while follow and cancelFollow pass userId
		// first.
		mPublishDetailModelImp.loadDetail(mContext, acId, userId, this);
	}

	public void follow(String userId, String acId) {
		// No dialog is shown for follow or cancelFollow, so only loadDetail's request pairs
		// showDialog with dismissDialog.
		mPublishDetailModelImp.follow(mContext, userId, acId, this);
	}

	public void loadPariseList(String msgId) {

	}

	public void cancelFollow(String userId, String acId) {
		mPublishDetailModelImp.cancelFollow(mContext, userId, acId, this);
	}

	public void publishComment(String content, String userId, String msgId) {
		mPublishDetailModelImp
				.publishComment(mContext, content, userId, msgId, this);
	}

	@Override
	public void loadSuccess(PublishDetailBean bean, List<String> list) {
		mPublishDetailView.dismissDialog();
		mPublishDetailView.loadSuccess(bean, list);
	}

	@Override
	public void followSuccess() {
		mPublishDetailView.followSuccess();
	}

	@Override
	public void followFail() {

	}

	@Override
	public void cancelFollowSuccess() {
		mPublishDetailView.cancelFollowSuccess();
	}

	@Override
	public void cancelFollowFail() {

	}

	@Override
	public void publishFail(String value) {

	}

	public void addParise(String userId, String contentId) {
		mPublishDetailModelImp.addParise(mContext, userId, contentId, this);
	}
}
