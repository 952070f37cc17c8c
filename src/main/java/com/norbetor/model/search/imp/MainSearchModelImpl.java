/*
 * Runs the main keyword search as a POST request carrying userId, keywords, page and rows. A
 * successful body is parsed into MainSearchBean with a new Gson instance and handed to getData.
 * Non-success codes and transport errors go to getFailData.
 */
package com.norbetor.model.search.imp;

import android.content.Context;

import com.google.gson.Gson;
import com.norbetor.bean.search.MainSearchBean;
import com.norbetor.constant.NetApi;
import com.norbetor.model.search.IMainSearch;
import com.telrofen.cmnObject.net.HttpCallback;
import com.telrofen.cmnObject.net.HttpManager;

import java.util.HashMap;

public class MainSearchModelImpl implements IMainSearch {
    @Override
    public void getSearchData(String userId, final String keywords, String pages, String rows, Context mContext, final OnMainSearchListener onMainSearchListener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("keywords", keywords);
        params.put("page", pages);
        params.put("rows", rows);
        HttpManager manager = HttpManager.getInstance(mContext);
        manager.post(NetApi.MAINSEARCH, new HttpCallback() {

            @Override
            public void onSuccess(int responseCode, String responseContent, String message) {
                if (responseCode==NetApi.REQUEST_SUCCESS){
                    Gson gson=new Gson();
                    // Gson returns null for an empty body, and that null reaches getData as it is.
                    MainSearchBean mainSearchBean=gson.fromJson(responseContent,MainSearchBean.class);
                    onMainSearchListener.getData(mainSearchBean);
                }else {
                    onMainSearchListener.getFailData(message);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                onMainSearchListener.getFailData(errorMsg);
            }
        }, params);
    }
}
