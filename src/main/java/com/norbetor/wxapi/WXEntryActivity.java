/*
 * Receives WeChat callbacks. onCreate reads the WeChat app id from the first entry of
 * assets/share.xml and builds an IWXAPI with it. It then hands the launching intent to that API,
 * which calls onReq or onResp on this activity. A successful sign-in passes its code to ShareUtil
 * and leaves the page open. Every other outcome closes the page, and share results first show a
 * toast.
 */
package com.norbetor.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.telrofen.cmnObject.share.ShareParserImp;
import com.telrofen.cmnObject.util.ShareUtil;
import com.telrofen.cmnObject.util.ToastOpt;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信回调页：微信把分享和登录的结果发到这里
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When share.xml cannot be read or has no entries, the exception is only printed and the
        // API is still created with a null app id.
        String appId = null;
        try {
            appId = new ShareParserImp().parse(getAssets().open("share.xml")).get(0).getWxAppId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        IWXAPI api = WXAPIFactory.createWXAPI(this, appId, false);
        // handleIntent returns false when the intent carries no WeChat callback, so the page
        // closes at once instead of staying blank.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                // 用 code 换取用户信息，取到后 ShareUtil 关闭本页并回调登录监听
                ShareUtil.initAccessCode(this, ((SendAuth.Resp) resp).code);
                // Returning here skips the finish below. A failed sign-in falls through to finish
                // with no toast.
                return;
            }
        } else {
            // Any errCode other than ERR_OK shows the cancel text, including errors that are not
            // cancellations.
            ToastOpt.createToast(this, resp.errCode == BaseResp.ErrCode.ERR_OK ? "分享成功" : "取消分享");
        }
        finish();
    }
}
