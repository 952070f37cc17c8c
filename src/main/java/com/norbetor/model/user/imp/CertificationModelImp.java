/*
 * Implements student certification against the server with four GET requests, each built from a
 * HashMap and sent through the shared HttpManager. Each request logs the raw body and checks the
 * response code against REQUEST_SUCCESS. It then either parses the body or forwards the server
 * message to onFail, and transport failures also go to onFail. Registration and student search
 * URL-encode the user's name before adding it, while list results are parsed with GsonUtil into
 * bean lists.
 */
package com.norbetor.model.user.imp;

import android.content.Context;

import com.norbetor.bean.user.BusinessBean;
import com.norbetor.bean.user.CheckStudentBean;
import com.norbetor.bean.user.StudentBean;
import com.norbetor.constant.NetApi;
import com.norbetor.model.user.ICertificationModel;
import com.sina.weibo.sdk.utils.LogUtil;
import com.telrofen.cmnObject.net.HttpCallback;
import com.telrofen.cmnObject.net.HttpManager;
import com.telrofen.cmnObject.util.GsonUtil;
import com.telrofen.cmnObject.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

public class CertificationModelImp implements ICertificationModel {


    /**
     * Submits the full registration form. The listener learns only success or failure, because the
     * response body is logged but not parsed.
     */
    @Override
    public void register(Context context, String phoneNum, String psd, String place, String id, String userName,
                         String sn, String businessId, final OnCertificationFinishedListener listener) {


        HashMap<String, String> params = new HashMap<>();
        params.put("phoneNo", phoneNum);
        // The password leaves the device only as the digest produced by StringUtil.md5. Login and
        // reset must hash the same way for it to match, and LoginModelImp and
        // ForgetPasswordModelImp both do.
        params.put("password", StringUtil.md5(psd));
        params.put("place", place);
        params.put("id", id);
        try {
            // Every Java platform must support UTF-8, so the catch is not expected to run; if it
            // did, the raw name would be sent. Non-ASCII characters become percent-escapes, and a
            // space becomes a plus sign.
            userName = URLEncoder.encode(userName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.put("userName", userName);
        params.put("sn", sn);
        params.put("businessId", businessId);

        HttpManager manager = HttpManager.getInstance(context);
        manager.get(NetApi.Register, new HttpCallback() {
            @Override
            public void onSuccess(int responseCode, String responseContent, String message) {
                LogUtil.i("kiki", "value===" + responseContent);

                if (responseCode == NetApi.REQUEST_SUCCESS) {
                    listener.onRegisterSuccess();
                } else {
                    listener.onFail(message);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                listener.onFail(errorMsg);
            }
        }, params);


    }

    /**
     * Looks up student records by name and sex. The name is encoded into a separate variable that
     * starts as the raw value, so the raw name is sent if encoding throws.
     */
    @Override
    public void searchStudent(Context context,String userName, String sex, final OnCertificationFinishedListener listener) {

        HashMap<String, String> params = new HashMap<>();
        String name = userName;
        try {
            name = URLEncoder.encode(userName, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.put("name", name);
        params.put("sex", sex);

        HttpManager manager = HttpManager.getInstance(context);
        manager.get(NetApi.SearchStudent, new HttpCallback() {
            @Override
            public void onSuccess(int responseCode, String responseContent, String message) {
                LogUtil.i("kiki", "value===" + responseContent);
                if (responseCode == NetApi.REQUEST_SUCCESS) {
                    // The parsed list is passed on without a size or null check, so the listener
                    // must handle the no-match case itself.
                    List<StudentBean> list = GsonUtil.paraeFromStringToList(responseContent, StudentBean.class);
                    listener.onStudentInfoSuccess(list);
                } else {
                    listener.onFail(message);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                listener.onFail(errorMsg);

            }
        }, params);
    }

    @Override
    public void businessList(Context context, final OnCertificationFinishedListener listener) {
        // No parameters are needed, but an empty map is still passed because the get call takes
        // one.
        HashMap<String, String> params = new HashMap<>();

        HttpManager manager = HttpManager.getInstance(context);
        manager.get(NetApi.BusinessList, new HttpCallback() {
            @Override
            public void onSuccess(int responseCode, String responseContent, String message) {
                LogUtil.i("kiki", "value===" + responseContent);
                if (responseCode == NetApi.REQUEST_SUCCESS) {
                    List<BusinessBean> list = GsonUtil.paraeFromStringToList(responseContent, BusinessBean.class);
                    listener.onBusinessSuccess(list);
                } else {
                    listener.onFail(message);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                listener.onFail(errorMsg);

            }
        }, params);
    }


    /**
     * Verifies a student by code. The id is the only parameter, and the reply is parsed as a list
     * of CheckStudentBean.
     */
    @Override
    public void checkStudent(Context context,String id, final OnCertificationFinishedListener listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);

        HttpManager manager = HttpManager.getInstance(context);
        manager.get(NetApi.CheckStudent, new HttpCallback() {
            @Override
            public void onSuccess(int responseCode, String responseContent, String message) {
                LogUtil.i("kiki", "value===" + responseContent);
                if (responseCode == NetApi.REQUEST_SUCCESS) {
                    List<CheckStudentBean> list = GsonUtil.paraeFromStringToList(responseContent, CheckStudentBean.class);
                    listener.onCheckStudentSuccess(list);
                } else {
                    listener.onFail(message);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                listener.onFail(errorMsg);

            }
        }, params);
    }
}
