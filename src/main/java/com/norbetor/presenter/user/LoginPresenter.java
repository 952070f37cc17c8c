/*
 * Validates the login form and, when both fields are filled, asks the model to log in. The model
 * reports to onSuccess or onFail, which dismiss the dialog and forward to the view.
 */
package com.norbetor.presenter.user;

import android.content.Context;
import android.text.TextUtils;

import com.norbetor.base.BasePresenter;
import com.norbetor.model.user.ILoginModel;
import com.norbetor.model.user.imp.LoginModelImp;
import com.norbetor.view.user.LoginView;
import com.telrofen.cmnObject.util.ToastOpt;
import com.telrofen.cmnObject.util.Util;

/**
 * 登录页控制器
 */
public class LoginPresenter implements BasePresenter, ILoginModel.OnLoginFinishedListener {

    private LoginView mLoginView;
    private LoginModelImp mUserModel;
    private String mPassword;
    private String mPhone;
    private Context mContext;

    public LoginPresenter(LoginView loginView, Context context) {
        mLoginView = loginView;
        mUserModel = new LoginModelImp();
        mContext = context;
    }

    /**
     * 登录
     */
    public void login() {//把用户名和密码传递过去，验证是否合法
        mPassword = mLoginView.getPassword();
        mPhone = mLoginView.getPhone();
        if (!TextUtils.isEmpty(mPassword) && !TextUtils.isEmpty(mPhone)) {
            mLoginView.showDialog();
            //处理逻辑 用model处理 返回结果
            mUserModel.login(mPhone,mPassword,  this,mContext);
        }else if(!TextUtils.isEmpty(mPhone) && Util.isMobileNO(mPhone.substring(mPhone.indexOf("-") + 1))){
            if(TextUtils.isEmpty(mPassword)){
                ToastOpt.createToast(mContext,"密码不能为空");
            }
        } else{
            ToastOpt.createToast(mContext,"请输入正确的手机号码");
        }
    }

    @Override
    public void onSuccess() {
        mLoginView.dismissDialog();
        mLoginView.success();
    }

    @Override
    public void onFail(String msg) {
        mLoginView.dismissDialog();
        mLoginView.fail(msg);
    }


}
