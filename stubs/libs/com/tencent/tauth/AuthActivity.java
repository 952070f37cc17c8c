/*
 * Stand-in for the QQ app (the QQ SDK is not served), opened by Tencent for a result. A share
 * shows title, summary and link with 发送 / 取消: sending hands them to Android's share sheet
 * and answers onComplete({"ret":0}). A login asks 授权并登录 / 取消: confirming asks QQ's
 * authorize step on the stand-in server (NetApi.BASE_URL) for openid and token, answers
 * onComplete with that JSON and returns it as the result's "key_response". 取消 answers onCancel.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbetor.constant.NetApi;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

public class AuthActivity extends Activity {

    static final String EXTRA_REQUEST = "qq_request";

    private Tencent mTencent;
    private int mRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTencent = Tencent.sAsking;
        mRequest = getIntent().getIntExtra(EXTRA_REQUEST, 0);
        String text;
        if (mRequest == Tencent.REQUEST_LOGIN) {
            text = getApplicationInfo().loadLabel(getPackageManager()) + " 申请使用你的QQ帐号登录";
        } else {
            text = (mRequest == Tencent.REQUEST_QZONE_SHARE ? "分享到QQ空间\n" : "发送给QQ好友\n") + shareText();
        }
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setPadding(48, 48, 48, 48);
        TextView title = new TextView(this);
        title.setText("QQ\n\n" + text);
        page.addView(title);
        Button confirm = new Button(this);
        confirm.setText(mRequest == Tencent.REQUEST_LOGIN ? "授权并登录" : "发送");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                if (mRequest == Tencent.REQUEST_LOGIN) {
                    authorize();
                } else {
                    share();
                }
            }
        });
        page.addView(confirm);
        Button cancel = new Button(this);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        page.addView(cancel);
        setContentView(page);
    }

    @Override
    public void onBackPressed() {
        // The listener is called here, from this activity, while with the QQ SDK it is called only
        // when the caller's onActivityResult passes the result to Tencent.onActivityResultData.
        mTencent.mListener.onCancel();
        setResult(RESULT_CANCELED);
        finish();
    }

    private String shareText() {
        StringBuilder text = new StringBuilder();
        for (String key : new String[]{"title", "summary", "targetUrl"}) {
            String part = getIntent().getStringExtra(key);
            if (!TextUtils.isEmpty(part)) {
                text.append(text.length() > 0 ? "\n" : "").append(part);
            }
        }
        return text.toString();
    }

    private void share() {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, getIntent().getStringExtra("title"));
        send.putExtra(Intent.EXTRA_TEXT, shareText());
        startActivity(Intent.createChooser(send, mRequest == Tencent.REQUEST_QZONE_SHARE ? "QQ空间" : "QQ"));
        // Success is reported once the share sheet opens, whether or not anything is then shared,
        // while the QQ app posts the share itself before it answers.
        try {
            mTencent.mListener.onComplete(new JSONObject().put("ret", 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
        setResult(RESULT_OK);
        finish();
    }

    /** QQ's authorize step: the signed-in account grants openid and token to the app id. */
    private void authorize() {
        final String url = NetApi.BASE_URL + "oauth2.0/authorize?client_id=" + Uri.encode(mTencent.mAppId)
                + "&scope=" + Uri.encode(getIntent().getStringExtra("scope"));
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject answer = null;
                try {
                    InputStream in = new URL(url).openStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    in.close();
                    answer = new JSONObject(out.toString("UTF-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final JSONObject login = answer;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (login != null && login.optInt("ret", -1) == 0) {
                            mTencent.setAccessToken(login.optString("access_token"), login.optLong("expires_in"));
                            mTencent.mListener.onComplete(login);
                            setResult(RESULT_OK, new Intent().putExtra("key_response", login.toString()));
                        } else {
                            mTencent.mListener.onError(new UiError(login == null ? -1 : login.optInt("ret"),
                                    login == null ? "网络错误" : login.optString("msg"), null));
                            setResult(RESULT_CANCELED);
                        }
                        finish();
                    }
                });
            }
        }).start();
    }
}
