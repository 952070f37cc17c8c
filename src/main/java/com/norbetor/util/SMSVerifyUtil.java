/*
 * Lazily created singleton around SMSSDK that requests and submits SMS verification codes, by
 * default for "+86", and turns the SDK's asynchronous results into Handler messages. initSdk
 * registers the internal EventHandler, so results arrive only after it runs. setHandler must be
 * called before any result comes back, since afterEvent sends straight to mHandler.
 */
package com.norbetor.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.telrofen.cmnObject.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SMSVerifyUtil {

	private final String CountryCode = "+86";

	private Handler mHandler = null;

	private static SMSVerifyUtil sInstance = null;

	private SMSVerifyUtil(){

	}

	public static SMSVerifyUtil getInstance(){
		// Created on the first call; later calls return the same object.
		if(sInstance == null){
			sInstance = new SMSVerifyUtil();
		}
		return sInstance;
	}

	public void initSdk(Context context , String appKey, String appSecret){
		SMSSDK.initSDK(context, appKey, appSecret);
		SMSSDK.registerEventHandler(mEventHandler);
	}

	public void getSMS(String phoneNum){
		SMSSDK.getVerificationCode(CountryCode, phoneNum);
	}

	/**
	 * The CountryCode parameter shadows the "+86" field, so the code passed in is used.
	 */
	public void getSMSOther(String CountryCode,String phoneNum){
		SMSSDK.getVerificationCode(CountryCode, phoneNum);
	}

	public void virifySMS(String phoneNum,String smsCode){
		SMSSDK.submitVerificationCode(CountryCode, phoneNum, smsCode);
	}

	public void virifySMSOther(String CountryCode,String phoneNum,String smsCode){
		SMSSDK.submitVerificationCode(CountryCode, phoneNum, smsCode);
	}

	public void setHandler(Handler handler){
		this.mHandler = handler;
	}

	private EventHandler mEventHandler = new EventHandler() {
		@Override
		public void afterEvent(int event, int result, Object data) {
			LogUtil.logI(data.toString());
			// Result -1 marks completion: event 3 sends 5636, and event 2 sends 5634 or 5633
			// depending on the Boolean in data. Result 0 sends 5637 or 5635 with the error detail,
			// and any other result or event sends nothing.
			if (result == -1) {
				//回调完成
				if (event == 3) {
					//提交验证码成功
					mHandler.sendEmptyMessage(5636);
				}else if (event == 2) {
					//获取验证码成功
					Boolean isSmart = (Boolean) data ;
					if(isSmart){
						mHandler.sendEmptyMessage(5634);
					}else{
						mHandler.sendEmptyMessage(5633);
					}
				}
			} else if (result == 0) {
				if (event == 3) {
					try {
						Throwable throwable = (Throwable) data;
						// The throwable's message is parsed as JSON and its "detail" string
						// becomes msg.obj; if the message is not JSON or lacks "detail", the
						// JSONException is printed, no message is sent, and the handler hears
						// nothing.
						JSONObject object = new JSONObject(throwable.getMessage());
						Message msg = new Message();
						msg.what = 5637;
						msg.obj = object.getString("detail");
						mHandler.sendMessage(msg);//验证码错误
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				} else if (event == 2) {
					try {
						Throwable throwable = (Throwable) data;
						JSONObject object = new JSONObject(throwable.getMessage());
						Message msg = new Message();
						msg.what = 5635;
						msg.obj = object.getString("detail");
						mHandler.sendMessage(msg);
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				}
			}
		}
	};

}
