/*
 * Callbacks for the circle home screen: it gets a list of circle entries or a failure signal, and
 * it is told when to show or hide its loading dialog.
 */
package com.norbetor.view.main;

import com.norbetor.bean.main.MainCricleBean;

import java.util.List;

/**
 * 圈子首页view
 */

public interface CricleDataView {
    void loadSuccess(List<MainCricleBean> list);
    void fail();
    void showDialog();
    void dismissDialog();
}
