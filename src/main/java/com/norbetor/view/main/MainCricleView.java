/*
 * Takes two lists of circle entries, and the second call also passes a token string with its list.
 */
package com.norbetor.view.main;

import com.norbetor.bean.main.MyCircleBean;

import java.util.List;

/**
 * 圈子view
 */

public interface MainCricleView {
    void loadLocationCricle(List<MyCircleBean> list);
    void loadMyCricle(String token,List<MyCircleBean> list);
}
