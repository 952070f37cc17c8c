/*
 * Loads the CriclePariseBean list for an id by POSTing it as "articleId" to NetApi.Parise_List.
 * The list is read from the "results" field of the JSON response and passed to the listener's
 * single success callback.
 */
package com.norbetor.model.main.imp;

import android.content.Context;

import com.norbetor.bean.main.CriclePariseBean;
import com.norbetor.constant.NetApi;
import com.norbetor.model.main.IPublishDetailPariseModel;
import com.telrofen.cmnObject.net.HttpCallback;
import com.telrofen.cmnObject.net.HttpManager;
import com.telrofen.cmnObject.util.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class PublishDetailPariseModelImp implements IPublishDetailPariseModel {
    @Override
    public void loadData(Context context, String id, final PublisDetailFinishListener listener) {
        HttpManager manager = HttpManager.getInstance(context);
        HashMap<String, String> param = new HashMap<>();
        param.put("articleId", id);
        manager.post(NetApi.Parise_List, new HttpCallback() {
            @Override
            public void onSuccess(int code, String value, String msg) {
                // Only a success code reaches the listener. Other codes and transport failures
                // produce no callback at all.
                if (code == NetApi.REQUEST_SUCCESS) {
                    List<CriclePariseBean> list = new ArrayList<CriclePariseBean>();
                    try {
                        JSONObject object = new JSONObject(value);
                        // A missing "results" field, or a JSON or parse error, leaves the empty
                        // list, which is still delivered to loadSuccess.
                        if (object.has("results")) {
                            String results = object.getString("results");
                            list = GsonUtil.paraeFromStringToList(results, CriclePariseBean.class);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    listener.loadSuccess(list);
                }
            }

            @Override
            public void onFailure(String value) {
            }
        }, param);
    }
}
