/*
 * Receives an HTTP result: parsed code, data and message, or failure text.
 */
package com.telrofen.cmnObject.net;

/**
 * http接口返回结果
 */
public interface HttpCallback {

    void onSuccess(int resultCode, String resultData, String msg);

    void onFailure(String msg);
}
