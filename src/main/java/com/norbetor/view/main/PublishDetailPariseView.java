/*
 * One callback that delivers a list of like entries, under the method name loadComent.
 */
package com.norbetor.view.main;

import com.norbetor.bean.main.CriclePariseBean;

import java.util.List;

/**
 * 点赞view
 */

public interface PublishDetailPariseView {

    void loadComent(List<CriclePariseBean> list);
}
