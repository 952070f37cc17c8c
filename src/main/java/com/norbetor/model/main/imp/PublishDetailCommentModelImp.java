/*
 * Loads CricleCommentBean entries for an id by POSTing it as "questionId" to
 * NetApi.Question_CommentList. The list is read from the "results" field of the JSON response.
 */
package com.norbetor.model.main.imp;

import android.content.Context;

import com.norbetor.bean.main.CricleCommentBean;
import com.norbetor.constant.NetApi;
import com.norbetor.model.main.IPublishDetailCommentModel;
import com.telrofen.cmnObject.net.HttpCallback;
import com.telrofen.cmnObject.net.HttpManager;
import com.telrofen.cmnObject.util.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class PublishDetailCommentModelImp implements IPublishDetailCommentModel {
    @Override
    public void loadData(Context context, String id, final PublisDetailFinishListener listener) {
        HttpManager manager = HttpManager.getInstance(context);
        HashMap<String, String> param = new HashMap<>();
        param.put("questionId", id);
        manager.post(NetApi.Question_CommentList, new HttpCallback() {
            @Override
            public void onSuccess(int code, String value, String msg) {
                List<CricleCommentBean> list = new ArrayList<>();
                // The response code is not checked, so every body is parsed. A missing "results"
                // field, a non-JSON body or a parse error is caught and leaves the empty list,
                // which is still delivered.
                try {
                    JSONObject object = new JSONObject(value);
                    String results = object.getString("results");
                    list = GsonUtil.paraeFromStringToList(results, CricleCommentBean.class);
                }catch (Exception e){
                    e.printStackTrace();
                }
               listener.loadSuccess(list);
            }

            // Transport failures produce no callback.
            @Override
            public void onFailure(String value) {
            }
        }, param);
    }
}
