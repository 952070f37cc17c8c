/*
 * Wraps OkHttp and Volley behind one lazily created singleton that sends requests and passes
 * results to an HttpCallback. get, post and uploadFile enqueue OkHttp calls, read the body on
 * OkHttp's thread, then post the JSON parsing to a Handler on the context's main looper, so
 * callbacks run on the UI thread. The body's code or status, data, and msg or message become
 * onSuccess arguments, and parse errors become onFailure. postVolley instead parses into BaseRep
 * through Volley's queue, and downLoad writes a URL's bytes to a file with no callback.
 */
package com.telrofen.cmnObject.net;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.telrofen.cmnObject.R;
import com.telrofen.cmnObject.constant.CmnConstant;
import com.telrofen.cmnObject.util.GsonUtil;
import com.telrofen.cmnObject.util.LogUtil;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * http请求框架，基于okhttp
 */
public class HttpManager {
  /**
   * Context from the first getInstance call; its main looper backs the result Handlers and its
   * resources supply the net_error text.
   */
  private Context mContext;

  /**
   * Shared by get, post and uploadFile; downLoad builds its own client, so these timeouts don't
   * apply there.
   */
  private OkHttpClient mOkHttpClient;

  /**
   * Used only by postVolley.
   */
  private RequestQueue mRequestQueue;

  private static HttpManager mHttpManager;
  private String TAG = "http";

  /**
   * In seconds; applied only to the OkHttp client in the constructor, not to Volley requests.
   */
  private int CONNECT_TIME_OUT = 90;
  private int READ_TIME_OUT = 30;


  /**
   * @exception/throws: okhttp
   * @param context
   */
  private HttpManager(Context context) {
    mContext = context;
    mOkHttpClient = new OkHttpClient();
    mRequestQueue = Volley.newRequestQueue(context);
    //设置超时时间
    mOkHttpClient.setConnectTimeout(CONNECT_TIME_OUT, TimeUnit.SECONDS);
    mOkHttpClient.setReadTimeout(READ_TIME_OUT, TimeUnit.SECONDS);
    // With retry off, a failed connection reaches the caller's onFailure instead of being retried
    // on another route.
    mOkHttpClient.setRetryOnConnectionFailure(false);
  }

  /**
   * @param url
   * @param httpCallback
   * @param param
   * @param header
   * @exception/throws: 使用volley发送数据请求
   * @return void
   */
  public void postVolley(String url, final HttpCallback httpCallback, final HashMap<String, String> param,
      final HashMap<String, String> header)
  {
    LogUtil.logI("url:" + url);
    // Volley runs both listeners on the main thread, so unlike the OkHttp methods no Handler is
    // needed here.
    StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, url, new Response.Listener<String>() {
      @Override
      public void onResponse(String response) {
        LogUtil.logI("" + response);
        // A null parse result is reported as onFailure with an empty message; otherwise status
        // becomes resultCode and msg is always empty on this path.
        BaseRep rep = GsonUtil.praseFromStringToBean(response, BaseRep.class);
        if (rep != null) {
          int code = rep.getStatus();
          String data = rep.getData().toString();
          httpCallback.onSuccess(code, data, "");
        } else {
          httpCallback.onFailure("");
        }
      }
    }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        LogUtil.logI(error.getMessage());
        // Any Volley error, whatever its cause, reaches the caller as this fixed message rather
        // than the error text.
        httpCallback.onFailure("抱歉，网络异常请稍候再试！");
      }
    }) {


      /**
       * Passing some request headers
       */
      @Override
      protected Map<String, String> getParams() throws AuthFailureError {
        // Volley form-encodes this map as the POST body.
        return param;
      }

      @Override
      public Map<String, String> getHeaders() throws AuthFailureError {
        return header;
      }

    };
    // Tagging lets every request from this manager be cancelled together with the queue's
    // cancelAll(TAG).
    stringRequest.setTag(TAG);
    mRequestQueue.add(stringRequest);
  }

  /**
   * @exception/throws:  获取单例引用
   * @param context
   * @return HttpManager
   */
  public static HttpManager getInstance(Context context) {
    // Later calls ignore their context argument and return the instance built with the first one.
    if (mHttpManager == null) {
      mHttpManager = new HttpManager(context);
    }
    return mHttpManager;
  }

  /**
   * @exception/throws: get请求
   * @param url
   * @param httpCallback
   * @param param
   */
  public void get(String url, final HttpCallback httpCallback, HashMap<String, String> param)
  {
    url=getParams(url,param);

    // OkHttp calls its Callback on a background thread; posting through this Handler moves the
    // HttpCallback calls onto the main thread.
    final Handler handler = new Handler(mContext.getMainLooper());
    final Request request = new Request.Builder().url(url).build();
    final Call call = mOkHttpClient.newCall(request);
    call.enqueue(new Callback() {
      @Override
      public void onFailure(Request request, IOException e) {
        LogUtil.logI(e.getMessage());
        handler.post(new Runnable() {
          @Override
          public void run() {
            String error = mContext.getResources().getString(R.string.net_error);
            httpCallback.onFailure(error);
          }
        });
      }

      @Override
      public void onResponse(com.squareup.okhttp.Response response) throws IOException {

        // The body is read here on OkHttp's thread, before posting, because string() blocks and
        // can only be read once.
        final String value = response.body().string();
        LogUtil.logI(value);
        handler.post(new Runnable() {
          @Override
          public void run() {
            try {
              // The HTTP status isn't checked, so any body holding a JSON object reaches
              // onSuccess; missing keys keep defaults, e.g. {"data":"x"} gives onSuccess(-1, "x",
              // ""), while a non-JSON body throws and ends in onFailure("").
              JSONObject obj = new JSONObject(value);
              if (obj!=null) {
                int resultCode = -1;
                String resultData = "";
                String msg = "";
                if (obj.has("code"))
                  resultCode = obj.getInt("code");
                if (obj.has("data"))
                  resultData = obj.getString("data");
                if (obj.has("msg"))
                  msg = obj.getString("msg");
                httpCallback.onSuccess(resultCode, resultData, msg);
                LogUtil.logI("resultCode-->" + resultCode);
                LogUtil.logI("resultData-->" + resultData);
              } else {
                httpCallback.onFailure("");
              }
            } catch (Exception e) {
              httpCallback.onFailure("");
              e.printStackTrace();
            }
          }
        });

      }
    });
  }

  /**
   * @exception/throws: post请求
   * @param url
   * @param httpCallback
   * @param param
   */
  public void post(String url, final HttpCallback httpCallback, HashMap<String, String> param)
  {
    final Handler handler = new Handler(mContext.getMainLooper());

    RequestBody requestBody;
    FormEncodingBuilder builder = new FormEncodingBuilder();
    // param must be non-null; its keys are walked below to fill the form body.
    Iterator iter = param.keySet().iterator();
    getParams(url,param);
    Request request;
    // A non-empty map is sent as a form-encoded body, e.g. {a=1} posts "a=1"; an empty map sends
    // an empty body typed as JSON.
    if (param.size() > 0 ) {
    while (iter.hasNext()) {
        Object obj = iter.next();
        String key = obj.toString();
        String value = param.get(key);
        try {
            // An exception from add is printed and only that pair is left out of the body.
            builder.add(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
     request = new Request.Builder().url(url).post(builder.build()).build();
    }else{
    requestBody = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            "");
      request = new Request.Builder().url(url).post(requestBody).build();
      }
    final Call call = mOkHttpClient.newCall(request);
    // The new thread only enqueues the call; the request itself runs on OkHttp's dispatcher and
    // the results come back through the Handler.
    Thread thread = new Thread(new Runnable() {
      @Override
      public void run() {
        call.enqueue(new Callback() {
          @Override
          public void onFailure(Request request, final IOException e) {
            handler.post(new Runnable() {
              @Override
              public void run() {
                httpCallback.onFailure(e.getMessage());
              }
            });
          }

          @Override
          public void onResponse(com.squareup.okhttp.Response response) throws IOException {
            final String value = response.body().string();
            LogUtil.logI(value);
            handler.post(new Runnable() {
              @Override
              public void run() {
                // Here a missing code defaults to 0, unlike -1 in get; a body that isn't a JSON
                // object goes to onFailure("").
                int resultCode=0;
                try {
                  JSONObject obj = new JSONObject(value);
                  String resultData="";
                  String msg="";

                  if (obj.has("code"))
                    resultCode = obj.getInt("code");
                  if (obj.has("data"))
                    resultData = obj.getString("data");
                  if (obj.has("msg"))
                      msg = obj.getString("msg");
                  LogUtil.logI(resultData);
                  httpCallback.onSuccess(resultCode,resultData, msg);
                }catch (Exception e)
                {
                  httpCallback.onFailure("");
                  e.printStackTrace();
                }
              }
            });


          }
        });
      }
    });
    thread.start();
  }

  /**
   * @param: url 图片地址
   * @param: path 存放路径
   * @return:
   * @exception/throws: 下载图片
   */
  public void downLoad(String url, String path)
  {
    // If a file already exists at path, nothing is fetched, so an existing file is never
    // overwritten.
    final File file = new File(path);
    if (!file.exists()) {
      // One 4 KB buffer per call, captured by the callback and reused for every read.
      final byte[] arr = new byte[1024 * 4];
      // A fresh client with OkHttp's default timeouts, not the shared one configured in the
      // constructor.
      OkHttpClient client = new OkHttpClient();
      try {
        final Request request = new Request.Builder().url(url).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
          @Override
          public void onFailure(Request request, IOException e) { }

          @Override
          public void onResponse(com.squareup.okhttp.Response response) throws IOException {
            // A non-2xx response closes its body and leaves no file behind.
            if (!response.isSuccessful()) {
              response.body().close();
              return;
            }
            InputStream is =response.body().byteStream();
            // Opened in append mode; the file didn't exist when the call was made, so the bytes
            // normally start an empty file.
            FileOutputStream fos = new FileOutputStream(file, true);
            boolean done = false;
            try {
              int len = 0;
              // Copies the body in 4 KB chunks until read returns -1 at end of stream.
              while ((len = is.read(arr)) != -1) {
                fos.write(arr, 0, len);
              }
              fos.flush();
              done = true;
            } finally {
              try {
                fos.close();
              } finally {
                is.close();
                // If the copy stopped with an exception, the partial file is deleted, so a later
                // call with the same path passes the exists check and downloads again.
                if (!done) {
                  file.delete();
                }
              }
            }
          }
        });
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }


  /**
   * @param url
   * @param httpCallback
   * @param list
   * @param param
   * @exception/throws:  上传文件
   */
  public void uploadFile(String url, final HttpCallback httpCallback,
      List<String> list, HashMap<String, String> param)
  {
    final Handler handler = new Handler(mContext.getMainLooper());
    // Text fields from param come first, then the files, all in one multipart form body.
    MultipartBuilder requestBodyFile = new MultipartBuilder()
        .type(MultipartBuilder.FORM);
    Iterator iter = param.keySet().iterator();
    while (iter.hasNext()) {
      Object obj = iter.next();
      String key = obj.toString();
      String value = param.get(key);
      try {
        requestBodyFile.addFormDataPart(key, value);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    // Null or empty paths are skipped; each remaining path adds a part named "file" carrying that
    // file's own name, so several files share the same field name.
    for (int i = 0; i < list.size(); i++) {
      if (!TextUtils.isEmpty(list.get(i))) {
        File file = new File(list.get(i));
        // The file's bytes are read when the request body is written, not here.
        RequestBody fileBody = RequestBody.create(
            MediaType.parse("multipart/form-data"), file);
        requestBodyFile.addFormDataPart("file", file.getName(), fileBody);
      }
    }
    Request request = new Request.Builder().url(url)
        .post(requestBodyFile.build()).build();

    Call call = mOkHttpClient.newCall(request);
    LogUtil.logI(url);
    call.enqueue(new Callback() {
      @Override
      public void onFailure(Request request, IOException e) {
        // The exception text is only logged; the caller gets just the localized net_error string.
        LogUtil.logI(mContext.getResources().getString(R.string.net_error)+e.getMessage());
        handler.post(new Runnable() {
          @Override
          public void run() {
            httpCallback.onFailure(mContext.getResources().getString(R.string.net_error));
          }
        });
      }

      @Override
      public void onResponse(com.squareup.okhttp.Response response) throws IOException {
        final String value = response.body().string();
        LogUtil.logI(value);
        handler.post(new Runnable() {
          @Override
          public void run() {
            int resultCode=0;
            try {
              JSONObject obj = new JSONObject(value);
              String resultData="";
              // This response uses status and message keys instead of code and msg: status 2000
              // with data "x" gives onSuccess(2000, "x", ""), status 4001 with message "bad" gives
              // onSuccess(4001, "bad", ""), and a missing status leaves 0, which also takes the
              // message path.
              if (obj.has("status"))
                resultCode = obj.getInt("status");
              if (resultCode == CmnConstant.HTTP_SUCCESS) {
                if (obj.has("data"))
                  resultData = obj.getString("data");
              } else {
                // If message is absent, getString throws and the catch below calls onFailure("").
                resultData = obj.getString("message");
              }
              httpCallback.onSuccess(resultCode,resultData,"");
            }catch (Exception e)
            {
              httpCallback.onFailure("");
              e.printStackTrace();
            }
          }
        });
        }
    });
  }

  /**
   * Joins each entry as key=value with '&' in HashMap iteration order and appends the result after
   * '?', e.g. {a=1, b=2} gives "url?a=1&b=2"; keys and values are inserted exactly as given.
   */
  public static String getParams(String url,HashMap<String, String> param)
  {
    String getparams="";
    for (Map.Entry<String, String> entry : param.entrySet()) {
      getparams=getparams+entry.getKey()+"="+entry.getValue()+"&";
    }
    if (getparams.length()>0){
      // Drops the trailing '&' that the loop leaves after the last pair.
      getparams = getparams.substring(0, getparams.length() - 1);
    }
    url=url+"?"+getparams;
    LogUtil.logI("url:" + url);
    return url;
  }
}
