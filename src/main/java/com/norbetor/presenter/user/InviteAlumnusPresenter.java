/*
 * Connects the contact-invite screen to its model. checkPermission asks the model to check
 * contact-read permission with no callback, and getContact loads contacts through the listener.
 */
package com.norbetor.presenter.user;

import android.content.Context;

import com.norbetor.base.BasePresenter;
import com.norbetor.bean.user.ContactBean;
import com.norbetor.model.user.IInviteAlumnusModel;
import com.norbetor.model.user.imp.InviteAlumnusModelImp;
import com.norbetor.view.user.InviteAlumnusView;
import com.telrofen.cmnObject.util.LogUtil;

import java.util.List;

/**
 * 邀请校友的控制器
 */
public class InviteAlumnusPresenter implements BasePresenter, IInviteAlumnusModel.OnContactFinishedListener {

    private InviteAlumnusView mInviteAlumnusView;
    private Context mContext;
    private InviteAlumnusModelImp mInviteAlumnusModelImp;

    public InviteAlumnusPresenter(InviteAlumnusView registerView, Context context) {
        mInviteAlumnusView = registerView;
        mContext = context;
        mInviteAlumnusModelImp = new InviteAlumnusModelImp();
    }

    /**
     * 检测读取联系人的权限
     */
    public void checkPermission() {
        mInviteAlumnusModelImp.checkPermission(mContext);
    }

    /**
     * 获取联系人列表
     */
    public void getContact() {
        mInviteAlumnusModelImp.getContact(mContext, this);
    }

    @Override
    public void loadContactSuccess(List<ContactBean> contactBeanList) {
        LogUtil.logI("获取成功");
        mInviteAlumnusView.showContact(contactBeanList);
    }

}
