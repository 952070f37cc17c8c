/*
 * Presenter that takes a user id from the view, asks a new UserInfoModelImp to fetch that user's
 * info, and acts as the model's listener for the outcome. Each callback first calls dismissDialog
 * on the view and then reports either success or the failure text.
 */
package com.norbetor.presenter.user;

import android.content.Context;
import android.text.TextUtils;

import com.norbetor.base.BasePresenter;
import com.norbetor.model.user.IUserInfoModel;
import com.norbetor.model.user.imp.UserInfoModelImp;
import com.norbetor.view.user.UserInfoView;

public class UserInfoPresenter implements BasePresenter, IUserInfoModel.OnUserInfoFinishedListener {

    private UserInfoView mUserInfoView;
    private UserInfoModelImp mUserInfoModel;
    private Context mContext;

    public UserInfoPresenter(Context mContext, UserInfoView mUserInfoView) {
        this.mUserInfoView = mUserInfoView;
        mUserInfoModel = new UserInfoModelImp();
        this.mContext = mContext;
    }

    public void getUserInfo() {
        String id = mUserInfoView.getUserId();
        // With a null or empty id no request is made, so no callback reaches the view.
        if (!TextUtils.isEmpty(id)) {
            mUserInfoModel.getUserInfo(mContext, id, this);
        }
    }

    public void updateUserInfo() {
    }

    @Override
    public void onGetUserInfoSuccess() {
        mUserInfoView.dismissDialog();
        mUserInfoView.getUserInfoSuccess();
    }

    @Override
    public void onUpdateUserInfoSuccess() {
        mUserInfoView.dismissDialog();
        mUserInfoView.updateUserInfoSuccess();
    }

    @Override
    public void onFail(String result) {
        // The result string from the model goes to the view unchanged.
        mUserInfoView.dismissDialog();
        mUserInfoView.fail(result);
    }

}
