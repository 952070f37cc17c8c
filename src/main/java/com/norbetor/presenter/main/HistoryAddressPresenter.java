/*
 * Connects an address-history view to its model. getHistoryAddress returns stored addresses
 * through loadSuccess to showHistoryAddress. setHistoryAddress reads the current address from the
 * view and hands it to the model together with this listener. delAddress forwards a removal with
 * no listener attached.
 */
package com.norbetor.presenter.main;

import android.content.Context;

import com.norbetor.base.BasePresenter;
import com.norbetor.model.main.IHistoryAddressModel;
import com.norbetor.model.main.imp.HistoryAddressMdelImp;
import com.norbetor.view.main.HistoryAddressView;

import java.util.List;

public class HistoryAddressPresenter implements BasePresenter,
		IHistoryAddressModel.onAddressFinishedListener {
	private HistoryAddressView mHistoryAddressView;
	private Context mContext;
	private HistoryAddressMdelImp mHistoryAddressMdelImp;

	public HistoryAddressPresenter(HistoryAddressView view, Context context) {
		mHistoryAddressView = view;
		mContext = context;
		mHistoryAddressMdelImp = new HistoryAddressMdelImp();
	}

	public void getHistoryAddress() {
		mHistoryAddressMdelImp.loadHistoryAddress(mContext, this);
	}

	public void setHistoryAddress() {
		// The address is read from the view when this runs, not taken as a parameter, so the view
		// must already hold it.
		String address = mHistoryAddressView.getHistoryAddress();
		mHistoryAddressMdelImp.setHistoryAddress(mContext, address, this);
	}

	public void delAddress(String address) {
		// No listener is passed, so this presenter gets no result back from the removal.
		mHistoryAddressMdelImp.delAddress(mContext, address);
	}

	@Override
	public void loadSuccess(List<String> list) {
		mHistoryAddressView.showHistoryAddress(list);
	}
}
