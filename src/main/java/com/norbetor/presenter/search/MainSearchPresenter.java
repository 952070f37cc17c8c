/*
 * Runs the home-page search: search asks the model for results, and the model reports back through
 * getData or getFailData. Both pass the bean or the message straight to the view and touch no
 * dialog.
 */
package com.norbetor.presenter.search;

import android.content.Context;
import android.text.TextUtils;

import com.norbetor.base.BasePresenter;
import com.norbetor.bean.search.MainSearchBean;
import com.norbetor.model.search.IMainSearch;
import com.norbetor.model.search.imp.MainSearchModelImpl;
import com.norbetor.view.search.MainSearchView;

/**
 * 主页搜索的Presenter
 */
public class MainSearchPresenter implements BasePresenter, IMainSearch.OnMainSearchListener {

    private String searchContent;
    private Context mContext;
    private MainSearchView mMainSearchView;
    private MainSearchModelImpl mMainSearchModel;

    public MainSearchPresenter(Context context, MainSearchView mainSearchView) {
        mContext = context;
        mMainSearchView = mainSearchView;
        mMainSearchModel = new MainSearchModelImpl();
    }

    /**
     * 搜索请求
     */
    public void search(String search, String userId, String page, String rows) {
        // The request is gated on the view's current search text, stored in searchContent, while
        // the query actually sent is the search argument; an empty view text returns without
        // calling the model.
        this.searchContent = mMainSearchView.getSearchContent();
        if (TextUtils.isEmpty(searchContent)) {
            return;
        }
        mMainSearchModel.getSearchData(userId, search, page, rows, mContext, this);
    }

    @Override
    public void getFailData(String msg) {
        mMainSearchView.searchFail(msg);
    }

    @Override
    public void getData(MainSearchBean bean) {
        mMainSearchView.searchData(bean);
    }
}
