/*
 * Loads the comments of one published item. loadCommentData passes the content id to the model
 * with this presenter as listener, and loadSuccess hands the resulting comment list to the view.
 * No dialog is shown and no failure callback is implemented here, so the view is told only of
 * successful loads.
 */
package com.norbetor.presenter.main;

import android.content.Context;

import com.norbetor.base.BasePresenter;
import com.norbetor.bean.main.CricleCommentBean;
import com.norbetor.model.main.IPublishDetailCommentModel;
import com.norbetor.model.main.imp.PublishDetailCommentModelImp;
import com.norbetor.view.main.PublishDetailCommentView;

import java.util.List;

public class PublishDetailCommentPresenter implements BasePresenter,
		IPublishDetailCommentModel.PublisDetailFinishListener {
	private PublishDetailCommentView mPublishDetailCommentView;
	private PublishDetailCommentModelImp mPublishDetailCommentModelImp;
	private Context mContext;

	public PublishDetailCommentPresenter(PublishDetailCommentView view,
			Context context) {
		mContext = context;
		mPublishDetailCommentView = view;
		mPublishDetailCommentModelImp = new PublishDetailCommentModelImp();
	}

	public void loadCommentData(String contentId) {
		mPublishDetailCommentModelImp.loadData(mContext, contentId, this);
	}

	@Override
	public void loadSuccess(List<CricleCommentBean> list) {
		mPublishDetailCommentView.loadComent(list);
	}

}
