/*
 * Loads a user's permission list for a permission-settings view. loadData shows the dialog and
 * starts the model request with this presenter as listener. The model's callback either dismisses
 * the dialog and delivers the list, or on failure only dismisses it.
 */
package com.norbetor.presenter.main;

import android.content.Context;

import com.norbetor.base.BasePresenter;
import com.norbetor.bean.main.PermissionBean;
import com.norbetor.model.main.IPermissionSettingModel;
import com.norbetor.model.main.imp.PermissionSettingModelImp;
import com.norbetor.view.main.PermissionSettingView;

import java.util.List;

public class PermissionSettingPersenter implements BasePresenter,IPermissionSettingModel.onRegisterFinishedListener{
	private PermissionSettingView mPermissionSettingView;
	private PermissionSettingModelImp mPermissionSettingModelImp;
	private Context mContext;
	public PermissionSettingPersenter(PermissionSettingView mPermissionSettingView, Context mContext) {
		this.mContext = mContext;
		this.mPermissionSettingView = mPermissionSettingView;
		mPermissionSettingModelImp = new PermissionSettingModelImp();
	}
	
	public void loadData(String userId){
		mPermissionSettingView.showDialog();
		mPermissionSettingModelImp.loadData(mContext,this,userId);
	}

	@Override
	public void onFail() {
		mPermissionSettingView.dismissDialog();
		
	}

	@Override
	public void loadSuccess(List<PermissionBean> list) {
		// The dialog is dismissed before the list is delivered, the reverse of the order in
		// CricleDataPresenter.
		mPermissionSettingView.dismissDialog();
		mPermissionSettingView.loadSuccess(list);
	}
}
