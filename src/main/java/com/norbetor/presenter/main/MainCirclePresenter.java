/*
 * Supplies circle lists to a main circle view from two sources. Remote lists are fetched through
 * the model by user id and status and come back through loadData with that status. A local list is
 * built from a string-array resource and handed straight to loadLocationData without touching the
 * model. loadMyCricle and loadOtherCricle make the identical model call; only their callers'
 * arguments differ.
 */
package com.norbetor.presenter.main;

import android.content.Context;

import com.norbetor.R;
import com.norbetor.base.BasePresenter;
import com.norbetor.bean.main.MyCircleBean;
import com.norbetor.model.main.IMainCricleModel;
import com.norbetor.model.main.imp.MainCricleModelImp;
import com.norbetor.view.main.MainCricleView;

import java.util.ArrayList;
import java.util.List;

public class MainCirclePresenter implements BasePresenter,
		IMainCricleModel.onMainCricleListener {
	private MainCricleView mMainCricleView;
	private Context mContext;
	private MainCricleModelImp mMainCricleModelImp;

	public MainCirclePresenter(MainCricleView view, Context context) {
		mContext = context;
		mMainCricleView = view;
		mMainCricleModelImp = new MainCricleModelImp();
	}

	public void loadMyCricle(String userId, String status) {

		mMainCricleModelImp.loadCricleList(mContext, userId, status, this);
	}

	public void loadOtherCricle(String userId, String status) {
		mMainCricleModelImp.loadCricleList(mContext, userId, status, this);
	}

	public void loadMyLocationCircle() {
		List<MyCircleBean> cricleList = new ArrayList<MyCircleBean>();
		String[] myLocationCricleArr = mContext.getResources()
				.getStringArray(R.array.my_location_cricle);
		int count = myLocationCricleArr.length;
		for (int i = 0; i < count; i++) {
			MyCircleBean bean = new MyCircleBean();
			// i + 1 is summed before the string concatenation. Index 0 gives "1", and a
			// three-entry array yields ids "1", "2", "3" in array order.
			bean.setCircleTypeId(i + 1 + "");
			bean.setCircleName(myLocationCricleArr[i]);
			cricleList.add(bean);

		}
		// This is a direct call, so the local list reaches the view synchronously on the caller's
		// thread.
		loadLocationData(cricleList);
	}

	@Override
	public void loadData(String status, List<MyCircleBean> list) {
		mMainCricleView.loadMyCricle(status, list);

	}

	@Override
	public void loadLocationData(List<MyCircleBean> list) {
		mMainCricleView.loadLocationCricle(list);
	}

}
