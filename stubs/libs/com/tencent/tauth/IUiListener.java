/*
 * Stand-in for the QQ SDK's IUiListener (the QQ SDK is not served): the answer of a login or share.
 */
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object result);

    void onError(UiError uiError);

    void onCancel();
}
