/*
 * Drives one screen's circle-data load. loadCricleData shows the view's dialog and passes the type
 * and id to a model built in the constructor, with this presenter as the completion listener. The
 * model answers through loadSuccess or onfail. Each of these forwards the outcome to the view and
 * then dismisses the dialog.
 */
package com.norbetor.presenter.main;

import android.content.Context;

import com.norbetor.base.BasePresenter;
import com.norbetor.bean.main.MainCricleBean;
import com.norbetor.model.main.ICricleDataModel;
import com.norbetor.model.main.imp.CircleDataModelImp;
import com.norbetor.view.main.CricleDataView;

import java.util.List;

public class CricleDataPresenter implements BasePresenter,
		ICricleDataModel.onCriclesFinishedListener {
	private CricleDataView mCricleDataView;
	private CircleDataModelImp mCircleDataModelImp;
	private Context mContext;

	public CricleDataPresenter(CricleDataView view, Context context) {
		mContext = context;
		mCricleDataView = view;
		// The model is created here and owned by this presenter. Each loadData call passes this
		// presenter as the listener for that request.
		mCircleDataModelImp = new CircleDataModelImp();
	}

	public void loadCricleData(String type, String saleaeId) {
		// The dialog is shown before the request starts. loadSuccess and onfail dismiss it after
		// telling the view.
		mCricleDataView.showDialog();
		mCircleDataModelImp.loadData(mContext, this, type, saleaeId);
	}

	@Override
	public void loadSuccess(List<MainCricleBean> list) {
		mCricleDataView.loadSuccess(list);
		mCricleDataView.dismissDialog();
	}

	@Override
	public void onfail() {
		mCricleDataView.fail();
		mCricleDataView.dismissDialog();
	}

}
