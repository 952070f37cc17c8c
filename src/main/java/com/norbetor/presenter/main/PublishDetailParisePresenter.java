/*
 * Loads the praise entries of one published item. loadCommentData sends the content id to the
 * model with this presenter as listener, and loadSuccess forwards the praise list to the view's
 * loadComent. No dialog is shown and no failure callback is implemented here.
 */
package com.norbetor.presenter.main;

import android.content.Context;

import com.norbetor.base.BasePresenter;
import com.norbetor.bean.main.CriclePariseBean;
import com.norbetor.model.main.IPublishDetailPariseModel;
import com.norbetor.model.main.imp.PublishDetailPariseModelImp;
import com.norbetor.view.main.PublishDetailPariseView;

import java.util.List;

public class PublishDetailParisePresenter implements BasePresenter,
		IPublishDetailPariseModel.PublisDetailFinishListener {
	/**
	 * Despite the field names, this field and the model field below hold the praise view and the
	 * praise model.
	 */
	private PublishDetailPariseView mPublishDetailCommentView;
	private PublishDetailPariseModelImp mPublishDetailCommentModelImp;
	private Context mContext;

	public PublishDetailParisePresenter(PublishDetailPariseView view,
			Context context) {
		mContext = context;
		mPublishDetailCommentView = view;
		mPublishDetailCommentModelImp = new PublishDetailPariseModelImp();
	}

	public void loadCommentData(String contentId) {
		mPublishDetailCommentModelImp.loadData(mContext, contentId, this);
	}

	@Override
	public void loadSuccess(List<CriclePariseBean> list) {
		mPublishDetailCommentView.loadComent(list);
	}

}
