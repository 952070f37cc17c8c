/*
 * Stand-in for the WeChat SDK's BaseReq (the WeChat SDK is not served): a request to WeChat,
 * written into the intent that opens the stand-in WeChat page (see openapi.WXAPIFactory).
 */
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public abstract class BaseReq {

    public String transaction;

    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putInt("_wxapi_command_type", getType());
        bundle.putString("_wxapi_basereq_transaction", transaction);
    }
}
