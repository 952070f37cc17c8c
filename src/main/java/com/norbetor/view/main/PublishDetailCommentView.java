/*
 * One callback that gives the comment detail screen its list of comment entries.
 */
package com.norbetor.view.main;

import com.norbetor.bean.main.CricleCommentBean;

import java.util.List;

/**
 * 评论详情view
 */

public interface PublishDetailCommentView {

    void loadComent(List<CricleCommentBean> list);
}
