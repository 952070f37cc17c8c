/*
 * The screen gives the page number, the rows per page and the user id, all as strings, and gets
 * either the fetched list of notices or a failure message.
 */
package com.norbetor.view.msg;

import com.norbetor.base.IBaseView;
import com.norbetor.bean.msg.MsgNoticeBean;

import java.util.ArrayList;

/**
 * 消息通知view
 */

public interface MsgNoticeView extends IBaseView {
    String getPage();      //当前页数
    String getRows();       //每页行数
    String getUserId();         //用户id
    void getNoticeInfoSuccess(ArrayList<MsgNoticeBean> datasBeans);
    void fail(String msg);
}
