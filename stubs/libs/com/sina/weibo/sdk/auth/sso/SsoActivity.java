/*
 * Stand-in for the Weibo app's login page (the Weibo SDK is not served), opened by SsoHandler for
 * a result. 确认授权 asks Weibo's authorize step on the stand-in server (NetApi.BASE_URL) and
 * returns uid, access_token and expires_in (or "error") as the result's extras; 取消 returns
 * RESULT_CANCELED.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbetor.constant.NetApi;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

public class SsoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setPadding(48, 48, 48, 48);
        TextView title = new TextView(this);
        title.setText("微博\n\n" + getApplicationInfo().loadLabel(getPackageManager()) + " 申请使用你的微博帐号登录");
        page.addView(title);
        Button confirm = new Button(this);
        confirm.setText("确认授权");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                authorize();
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
        setResult(RESULT_CANCELED);
        finish();
    }

    /** Weibo's authorize step: the signed-in account grants uid and token to the app key. */
    private void authorize() {
        final String url = NetApi.BASE_URL + "oauth2/authorize?client_id=" + Uri.encode(getIntent().getStringExtra("client_id"))
                + "&redirect_uri=" + Uri.encode(getIntent().getStringExtra("redirect_uri"))
                + "&scope=" + Uri.encode(getIntent().getStringExtra("scope"));
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Intent result = new Intent();
                try {
                    InputStream in = new URL(url).openStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    in.close();
                    JSONObject answer = new JSONObject(out.toString("UTF-8"));
                    if (answer.has("access_token")) {
                        result.putExtra("uid", answer.getString("uid"));
                        result.putExtra("access_token", answer.getString("access_token"));
                        result.putExtra("expires_in", answer.getString("expires_in"));
                    } else {
                        result.putExtra("error", answer.optString("error"));
                    }
                } catch (Exception e) {
                    result.putExtra("error", "网络错误");
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setResult(RESULT_OK, result);
                        finish();
                    }
                });
            }
        }).start();
    }
}
