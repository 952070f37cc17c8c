/*
 * The screen gives a circle notice id as a string and gets either that notice's detail bean or a
 * failure message.
 */
package com.norbetor.view.msg;

import com.norbetor.base.IBaseView;
import com.norbetor.bean.msg.NoticeDetailBean;

/**
 * 消息详情view
 */

public interface NoticeDetailView extends IBaseView{
    String getCircleNoticeId();     //圈子通知id
    void getNoticeDetailInfoSuccess(NoticeDetailBean bean);
    void fail(String msg);
}
