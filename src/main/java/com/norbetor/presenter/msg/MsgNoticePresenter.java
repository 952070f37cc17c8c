/*
 * Loads a page of notice messages for the current user and hands them to the view.
 * getMsgNoticeInfo reads the user id, page and row count from the view and calls the model,
 * passing itself as the listener. The model answers through onGetNoticeInfoSuccess or onFail, and
 * each of them dismisses the view's dialog before forwarding the list or the message.
 */
package com.norbetor.presenter.msg;

import android.content.Context;
import android.text.TextUtils;

import com.norbetor.base.BasePresenter;
import com.norbetor.bean.msg.MsgNoticeBean;
import com.norbetor.model.msg.IMsgNoticeModel;
import com.norbetor.model.msg.imp.MsgNoticeModelImp;
import com.norbetor.view.msg.MsgNoticeView;

import java.util.ArrayList;

public class MsgNoticePresenter implements BasePresenter, IMsgNoticeModel.OnMsgNoticeFinishedListener {

    private MsgNoticeView mMsgNoticeView;
    private MsgNoticeModelImp mMsgNoticeModel;
    private Context mContext;

    public MsgNoticePresenter(Context context,MsgNoticeView msgNoticeView){
        mMsgNoticeView = msgNoticeView;
        mMsgNoticeModel = new MsgNoticeModelImp();
        mContext = context;
    }
    /**
     * 获取消息列表消息
     */
    public void getMsgNoticeInfo(){
        // Page and row count go to the model as strings without checks; only the user id gates the
        // request, so an empty id means no call and no callback.
        String userId = mMsgNoticeView.getUserId();
        String page =mMsgNoticeView.getPage();
        String rows =mMsgNoticeView.getRows();

        if (!TextUtils.isEmpty(userId)){
            mMsgNoticeModel.getNoticeInfo(mContext,userId,page,rows,this);
        }
    }

    @Override
    public void onGetNoticeInfoSuccess(ArrayList<MsgNoticeBean> beans) {
        mMsgNoticeView.dismissDialog();
        mMsgNoticeView.getNoticeInfoSuccess(beans);
    }

    @Override
    public void onFail(String msg) {
        mMsgNoticeView.dismissDialog();
        mMsgNoticeView.fail(msg);
    }
}
