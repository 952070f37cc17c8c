/*
 * The screen gives its search text and gets either a search result bean or a failure message.
 */
package com.norbetor.view.search;

import com.norbetor.bean.search.MainSearchBean;

/**
 * 搜索界面view
 */

public interface MainSearchView {

    void searchData(MainSearchBean bean);
    void searchFail(String msg);
    String getSearchContent();
}
