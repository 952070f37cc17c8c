/*
 * Fetches the detail of one notice by its id and passes it to the view. getMsgNoticeInfo reads the
 * id from the view and calls the model with itself as listener. The reply arrives at
 * onGetNoticeDetailInfoSuccess or onFail, and both dismiss the view's dialog before forwarding the
 * bean or the message.
 */
package com.norbetor.presenter.msg;

import android.content.Context;
import android.text.TextUtils;

import com.norbetor.base.BasePresenter;
import com.norbetor.bean.msg.NoticeDetailBean;
import com.norbetor.model.msg.INoticeDetailModel;
import com.norbetor.model.msg.imp.NoticeDetailModelImp;
import com.norbetor.view.msg.NoticeDetailView;

public class NoticeDetailPresenter implements BasePresenter,INoticeDetailModel.OnNoticeDetailFinishedListener{

    private NoticeDetailView mNoticeDetailView;
    private NoticeDetailModelImp mNoticeDetailModel;
    private Context mContext;

    public NoticeDetailPresenter(Context context,NoticeDetailView noticeDetailView){
        mNoticeDetailView = noticeDetailView;
        mNoticeDetailModel = new NoticeDetailModelImp();
        mContext = context;
    }
    /**
     * 获取通知详情
     */
    public void getMsgNoticeInfo(){
        String circleNoticeId = mNoticeDetailView.getCircleNoticeId();
        // An empty or null id skips the request entirely, so neither callback fires.
        if (!TextUtils.isEmpty(circleNoticeId)){
            mNoticeDetailModel.getNoticeInfo(mContext,circleNoticeId,this);
        }
    }

    @Override
    public void onGetNoticeDetailInfoSuccess(NoticeDetailBean bean) {
        mNoticeDetailView.dismissDialog();
        mNoticeDetailView.getNoticeDetailInfoSuccess(bean);
    }

    @Override
    public void onFail(String msg) {
        mNoticeDetailView.dismissDialog();
        mNoticeDetailView.fail(msg);
    }
}
