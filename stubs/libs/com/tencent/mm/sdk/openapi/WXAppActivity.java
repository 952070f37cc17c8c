/*
 * Stand-in for the WeChat app (the WeChat SDK is not served), opened by IWXAPI.sendReq. A share
 * shows the message with 发送 / 取消: sending hands title, description and link to Android's
 * share sheet; a login asks 确认登录 / 取消: confirming gets a code from WeChat's authorize step
 * on the stand-in server (NetApi.BASE_URL). Either way the answer goes, as WeChat sends it, to
 * the calling app's <package>.wxapi.WXEntryActivity.
 */
package com.tencent.mm.sdk.openapi;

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
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

public class WXAppActivity extends Activity {

    static final String EXTRA_APP_ID = "_wxapi_appid";
    static final String EXTRA_CALLER = "_wxapi_caller";

    private Bundle mReq;
    private boolean mLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mReq = getIntent().getExtras();
        mLogin = mReq.getInt("_wxapi_command_type") == SendAuth.TYPE;
        String text;
        if (mLogin) {
            text = getApplicationInfo().loadLabel(getPackageManager()) + " 申请使用你的微信帐号登录";
        } else {
            text = (mReq.getInt("_wxapi_sendmessagetowx_req_scene") == SendMessageToWX.Req.WXSceneTimeline ? "分享到朋友圈\n" : "发送给朋友\n")
                    + shareText();
        }
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setPadding(48, 48, 48, 48);
        TextView title = new TextView(this);
        title.setText("微信\n\n" + text);
        page.addView(title);
        Button confirm = new Button(this);
        confirm.setText(mLogin ? "确认登录" : "发送");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                if (mLogin) {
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
        answer(BaseResp.ErrCode.ERR_USER_CANCEL, "用户取消", null);
    }

    private String shareText() {
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{mReq.getString("_wxobject_title"), mReq.getString("_wxobject_description"),
                mReq.getString("_wxwebpageobject_webpageUrl")}) {
            if (!TextUtils.isEmpty(part)) {
                text.append(text.length() > 0 ? "\n" : "").append(part);
            }
        }
        return text.toString();
    }

    private void share() {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, mReq.getString("_wxobject_title"));
        send.putExtra(Intent.EXTRA_TEXT, shareText());
        // Success goes back as soon as Android's share sheet opens, whether or not the user then
        // shares anything, while the WeChat app posts the message to the chat or Moments itself
        // before it answers.
        startActivity(Intent.createChooser(send, "微信"));
        answer(BaseResp.ErrCode.ERR_OK, null, null);
    }

    /** WeChat's authorize step: the signed-in account grants a code for the app id. */
    private void authorize() {
        final String url = NetApi.BASE_URL + "connect/oauth2/authorize?appid=" + Uri.encode(mReq.getString(EXTRA_APP_ID))
                + "&scope=" + Uri.encode(mReq.getString("_wxapi_sendauth_req_scope"));
        new Thread(new Runnable() {
            @Override
            public void run() {
                String code = null;
                String error = "网络错误";
                try {
                    InputStream in = new URL(url).openStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    in.close();
                    JSONObject answer = new JSONObject(out.toString("UTF-8"));
                    code = answer.optString("code", null);
                    error = answer.optString("errmsg");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final String finalCode = code;
                final String finalError = error;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (finalCode != null) {
                            answer(BaseResp.ErrCode.ERR_OK, null, finalCode);
                        } else {
                            answer(BaseResp.ErrCode.ERR_AUTH_DENIED, finalError, null);
                        }
                    }
                });
            }
        }).start();
    }

    /** Starts the caller's wxapi.WXEntryActivity with the answer, as WeChat does, and closes. */
    private void answer(int errCode, String errStr, String code) {
        BaseResp resp;
        if (mLogin) {
            SendAuth.Resp auth = new SendAuth.Resp();
            auth.code = code;
            auth.state = mReq.getString("_wxapi_sendauth_req_state");
            resp = auth;
        } else {
            resp = new SendMessageToWX.Resp();
        }
        resp.errCode = errCode;
        resp.errStr = errStr;
        resp.transaction = mReq.getString("_wxapi_basereq_transaction");
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        String caller = mReq.getString(EXTRA_CALLER);
        Intent intent = new Intent();
        intent.setClassName(caller, caller + ".wxapi.WXEntryActivity");
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }
}
