/*
 * Wraps the WeChat, QQ and Weibo SDKs for sharing content and for third-party login, keeping every
 * SDK handle and app credential in static fields. init reads the credentials from the share.xml
 * asset and creates the SDK handles, so it has to run before any share or login method. Share
 * methods build an SDK request and hand it off. Login methods start each provider's authorization,
 * then fetch the user's profile over HTTP with OkHttp and pass a JSONObject to an
 * OnOauthDoneListener. The WeChat flow is split: loginWx stores the listener, and initAccessCode,
 * called later with the returned code, exchanges it for a token and chains into getUserInfo.
 */
package com.telrofen.cmnObject.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.norbetor.constant.NetApi;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.telrofen.cmnObject.constant.CmnConstant;
import com.telrofen.cmnObject.net.HttpManager;
import com.telrofen.cmnObject.share.ShareBean;
import com.telrofen.cmnObject.share.ShareParserImp;
import com.telrofen.cmnObject.thridLogin.OnOauthDoneListener;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 分享工具类
 */
public class ShareUtil {
	/**
	 * Set by loginWx and read by the WeChat callbacks in initAccessCode and getUserInfo; each
	 * loginWx call replaces it, so only the latest caller is notified.
	 */
	private static OnOauthDoneListener mOnOauthDoneListener;

	/**
	 * Context from init, used for the share toasts and for the main-looper Handler in getQQInfo.
	 */
	private static Context mContext;
	/**
	 * WeChat handle created in init; shareWX, shareMoments and loginWx all send through it.
	 */
	private static IWXAPI api;
	/**
	 * Read in init and sent as appid and secret when initAccessCode trades a code for a token.
	 */
	private static String mWxAppId;
	private static String mWxAppSecret;

	/**
	 * Besides creating mTencent, this id is sent as oauth_consumer_key in getQQInfo.
	 */
	private static String mQqAppId;
	private static Tencent mTencent;

	/**
	 * Read in init, together with the redirect URL, to build the AuthInfo in sinaLogin.
	 */
	private static String mSinaAppId;
	private static String mSinaRedirectUrl;
	private static IWeiboShareAPI mWeiboShareAPI = null;

	/**
	 * Handler from the most recent sinaLogin; it stays null until sinaLogin runs with an Activity.
	 */
	private static SsoHandler mSsoHandler;

	/***
	 * 初始化
	 * 
	 * @param context
	 */
	public static void init(Context context) {
		// Any exception here, such as a missing share.xml or an empty parse result, is printed and
		// swallowed; fields assigned after the failing step keep their previous values, which are
		// null on a first call.
		try {
			mContext = context;
			List<ShareBean> bean;
			// try-with-resources closes the asset stream once parsing ends, even if the parser
			// throws.
			try (InputStream inputStream = context.getAssets().open("share.xml")) {
				ShareParserImp saxParser = new ShareParserImp();
				bean = saxParser.parse(inputStream);
			}

			// Only the first parsed ShareBean is used; further entries are ignored.
			mWxAppId = bean.get(0).getWxAppId();
			mWxAppSecret = bean.get(0).getWxAppSecret();
			api = WXAPIFactory.createWXAPI(context, mWxAppId, false);

			mQqAppId = bean.get(0).getQqAppId();
			mTencent = Tencent.createInstance(mQqAppId, context);

			mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(context, bean.get(0).getSinaAppId());

			mSinaAppId = bean.get(0).getSinaAppId();
			mSinaRedirectUrl = bean.get(0).getSinaAppRedirectUrl();

			// 将应用注册到微博
			mWeiboShareAPI.registerApp(); 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 分享到微信
	 * 
	 * @param url
	 *            :网址链接(可以为空)
	 * @param title
	 *            :标题(可以为空)
	 * @param content
	 *            :正文(可以为空)
	 * @param imgPath
	 *            :本地图片路径(文件不存在时不带缩略图)
	 * 
	 */
	public static void shareWX(String url, String title, String content, String imgPath) {
		// url, title and content go into the message unchanged, and the title also serves as the
		// request's transaction id.
		WXWebpageObject textObj = new WXWebpageObject();
		textObj.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage();
		msg.title = title;
		msg.description = content;

		// imgPath must be non-null for the File constructor; if no file exists at that path the
		// message is sent without a thumbnail.
		File file = new File(imgPath);
		if (file.exists()) {
			final int WX_THUMB_SIZE = 120;
			Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
			// Scaled to a fixed 120 by 120 square with filtering, so images that are not square
			// are stretched rather than cropped.
			Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap,
					WX_THUMB_SIZE, WX_THUMB_SIZE, true);
			msg.thumbData = WXUtil.bmpToByteArray(thumbBmp, true);
		}
		msg.mediaObject = textObj;

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = title;
		req.message = msg;
		// WXSceneSession sends the message to a chat.
		req.scene = SendMessageToWX.Req.WXSceneSession;
		api.sendReq(req);
	}

	/**
	 * 分享到微信朋友圈
	 * 
	 * @param url
	 *            :网址链接
	 * @param title
	 *            :标题
	 * @param content
	 *            :正文
	 * @param imgPath
	 *            :本地图片路径(文件不存在时不带缩略图)
	 */
	public static void shareMoments(String url, String title, String content,
                                    String imgPath) {
		WXWebpageObject textObj = new WXWebpageObject();
		textObj.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage();
		msg.title = title;
		msg.description = content;

		File file = new File(imgPath);
		if (file.exists()) {
			final int WX_THUMB_SIZE = 120;
			Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
			Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap,
					WX_THUMB_SIZE, WX_THUMB_SIZE, true);
			msg.thumbData = WXUtil.bmpToByteArray(thumbBmp, true);
		}
		// 构造一个req
		msg.mediaObject = textObj;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = title;
		req.message = msg;
		// Built exactly as in shareWX; only this scene value differs, posting to the timeline
		// instead of a chat.
		req.scene = SendMessageToWX.Req.WXSceneTimeline;
		api.sendReq(req);
	}

	/**
	 * 分享到QQ
	 * 
	 * @param activity
	 * @param title
	 *            分享标题
	 * @param content
	 *            内容
	 * @param contentUrl
	 *            URL地址
	 * @param imgUrl
	 *            图片地址
	 */
	public static void shareQQ(Activity activity, String title, String content,
                               String contentUrl, String imgUrl) {
		// The arguments go into the bundle unchanged, including null or empty ones.
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		bundle.putString("summary", content);
		bundle.putString("targetUrl", contentUrl);
		bundle.putString("imageUrl", imgUrl);
		// Completion and cancel each show a long toast through mContext, the context given to
		// init.
		mTencent.shareToQQ(activity, bundle, new IUiListener() {

			@Override
			public void onError(UiError uiError) {
			}

			@Override
			public void onComplete(Object result) {
				ToastOpt.createToast(mContext, "分享成功");
			}

			@Override
			public void onCancel() {
				ToastOpt.createToast(mContext, "取消分享");
			}
		});
	}

	/**
	 * 分享到QQ空间
	 * 
	 * @param activity
	 * @param title
	 *            分享标题
	 * @param content
	 *            内容
	 * @param contentUrl
	 *            URL地址
	 * @param imgUrl
	 *            图片地址
	 */
	public static void shareQZone(Activity activity, String title,
                                  String content, String contentUrl, String imgUrl) {
		Bundle bundle = new Bundle();
		// 图文分享类型
		bundle.putInt("req_type", 1);
		bundle.putString("title", title);
		bundle.putString("summary", content);
		bundle.putString("targetUrl", contentUrl);
		// Unlike shareQQ, QZone takes a list of image URLs; an empty or null imgUrl leaves the
		// list empty rather than holding an empty string.
		ArrayList<String> array = new ArrayList<String>();
		if (!TextUtils.isEmpty(imgUrl)) {
			array.add(imgUrl);
		}
		bundle.putStringArrayList("imageUrl", array);
		mTencent.shareToQzone(activity, bundle, new IUiListener() {
			@Override
			public void onError(UiError uiError) {
			}

			@Override
			public void onComplete(Object result) {
				ToastOpt.createToast(mContext, "分享成功");
			}

			@Override
			public void onCancel() {
				ToastOpt.createToast(mContext, "取消分享");
			}
		});
	}

	/**
	 * 分享到微博
	 * 
	 * @param activity
	 * @param title
	 *            分享的文本
	 * @param contentUrl
	 *            URL地址
	 * @param imagePath
	 *            本地图片地址
	 */
	public static void shareSina(Activity activity, String title,
                                 String contentUrl, String imagePath) {
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();// 初始化微博的分享消息

		TextObject textObject = new TextObject();
		// Title and URL are joined with no separator, so any spacing between them must already be
		// in title.
		textObject.text = title + contentUrl;
		weiboMessage.textObject = textObject;
		
		ImageObject object = new ImageObject();
		// Set as given, without checking that a file exists at that path.
		object.imagePath = imagePath;
		weiboMessage.imageObject = object;
		
		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		// The current time in milliseconds gives each request its own transaction id.
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = weiboMessage;
		// When the Weibo app is not installed, the request is dropped and the caller gets no
		// signal.
		if (mWeiboShareAPI.isWeiboAppInstalled()) {
			mWeiboShareAPI.sendRequest(activity, request);
		}
	}

	
	/**
	 * 微信登录
	 */
	public static void loginWx(OnOauthDoneListener onOauthDoneListener) {
		// Asks the WeChat app to authorize with the snsapi_userinfo scope; the code it returns
		// must then be passed to initAccessCode, which reports through the listener stored below.
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "wechat_sdk_demo_test";
		api.sendReq(req);
		mOnOauthDoneListener = onOauthDoneListener;
	}

	/**
	 * 用code换取access_token并获取用户信息
	 * 
	 * @param code
	 */
	public static void initAccessCode(final Activity activity, String code) {
		// The same client is passed on to getUserInfo, so both requests share it.
		final OkHttpClient okHttpClient = new OkHttpClient();

		// HttpManager.getParams combines the URL with the map, and its result is used as the full
		// request URL.
		String accessCodeUrl = NetApi.BASE_URL + "sns/oauth2/access_token";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("appid", mWxAppId);
		map.put("secret", mWxAppSecret);
		map.put("code", code);
		map.put("grant_type", "authorization_code");
		String paramStr = HttpManager.getParams(accessCodeUrl, map);
		Request request = new Request.Builder().url(paramStr).build();
		Call call = okHttpClient.newCall(request);
		// enqueue runs the request off the calling thread and invokes these callbacks on OkHttp's
		// worker thread; unlike getQQInfo, nothing here posts back to the main looper.
		call.enqueue(new Callback() {

			@Override
			public void onFailure(Request failedRequest, IOException e) {
				// On a network failure the calling activity is finished and the listener gets an
				// empty JSONObject.
				activity.finish();
				mOnOauthDoneListener.onOauthFailure(new JSONObject());
			}

			@Override
			public void onResponse(Response response) throws IOException {
				String value = response.body().string();
				try {
					JSONObject object = new JSONObject(value);
					// A reply lacking openid or access_token makes getString throw, which leads to
					// the same finish-and-failure path as a network error.
					String openid = object.getString("openid");
					String access_token = object.getString("access_token");

					// Chains into the profile request, passing the activity so it can be finished
					// there.
					getUserInfo(activity, okHttpClient, openid, access_token);

				} catch (Exception e) {
					e.printStackTrace();
					activity.finish();
					mOnOauthDoneListener.onOauthFailure(new JSONObject());
				}
			}
		});
	}

	/**
	 * 获取用户信息
	 * 
	 * @param okHttpClient
	 * @param openid
	 * @param access_token
	 */
	public static void getUserInfo(final Activity activity,
                                   final OkHttpClient okHttpClient, final String openid,
                                   final String access_token) {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("openid", openid);
		param.put("access_token", access_token);
		String getUserInfoUrl = NetApi.BASE_URL + "sns/userinfo";
		String paramsStr = HttpManager.getParams(getUserInfoUrl, param);
		Request request = new Request.Builder().url(paramsStr).build();
		Call call = okHttpClient.newCall(request);
		call.enqueue(new Callback() {
			@Override
			public void onResponse(Response response) throws IOException {
				String value = response.body().string();
				try {
					JSONObject object = new JSONObject(value);
					// The activity is finished before any field is read, so it closes whether or
					// not the parsing below succeeds.
					activity.finish();
					JSONObject valueObject = new JSONObject();
					valueObject.put("openid", object.getString("openid"));
					valueObject.put("nickname", object.getString("nickname"));
					// Keys here are openid, nickname, avatar (from headimgurl) and sex; getQQInfo
					// and sinaLogin produce different key names.
					valueObject.put("avatar", object.getString("headimgurl"));
					// A sex value of 1 maps to 男 and any other integer to 女.
					if (object.getInt("sex") == 1) {
						valueObject.put("sex", "男");
					} else {
						valueObject.put("sex", "女");
					}
					mOnOauthDoneListener.onOauthSuccess(valueObject);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Request failedRequest, IOException e) {
				JSONObject object = new JSONObject();
				mOnOauthDoneListener.onOauthSuccess(object);

			}
		});
	}

	/**
	 * QQ登录
	 * 
	 * @param activity
	 */
	public static void loginQQ(Activity activity) {
		// Login starts only when there is no valid session; with a valid one the call does
		// nothing.
		if (!mTencent.isSessionValid()) {
			mTencent.login(activity, "get_user_info", new IUiListener() {
				@Override
				public void onError(UiError uiError) {

				}

				@Override
				public void onComplete(Object result) {

				}

				@Override
				public void onCancel() {

				}
			});
		}
	}

	/**
	 * 获取qq登录信息
	 * 
	 * @param data
	 * @param onOauthDoneListener
	 */
	public static void getQQInfo(String data, OnOauthDoneListener onOauthDoneListener) {
		// data must be a JSON string with openid and access_token; if it does not parse or lacks
		// either field, the exception is printed and no request or listener call happens.
		try {
			// Posting through this Handler runs the listener on mContext's main thread, so init
			// must have run first.
			final Handler handler = new Handler(mContext.getMainLooper());
			OkHttpClient okHttpClient = new OkHttpClient();
			JSONObject object = new JSONObject(data);
			final String openId = object.getString("openid");
			final String access_token = object.getString("access_token");

			final HashMap<String, String> params = new HashMap<String, String>();
			params.put("access_token", access_token);
			params.put("openid", openId);
			params.put("oauth_consumer_key", mQqAppId);
			String url = NetApi.BASE_URL + "user/get_user_info";
			String paramStr = HttpManager.getParams(url, params);

			// Copied to a final local so the anonymous callbacks can capture it.
			final OnOauthDoneListener onOauth = onOauthDoneListener;
			Request request = new Request.Builder().url(paramStr).build();
			Call call = okHttpClient.newCall(request);
			call.enqueue(new Callback() {

				@Override
				public void onFailure(Request failedRequest, IOException e) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							JSONObject objectFailure = new JSONObject();
							onOauth.onOauthFailure(objectFailure);
						}
					});

				}

				@Override
				public void onResponse(final Response response) throws IOException {
					handler.post(new Runnable() {
						@Override
						public void run() {
							try {
								String value = response.body().string();
								LogUtil.logI(value);
								JSONObject object = new JSONObject(value);
								String nickName = object.getString("nickname");
								String icon = object.getString("figureurl_qq_2");
								String gender = object.getString("gender");
								JSONObject objectValue = new JSONObject();
								// Keys are icon (from figureurl_qq_2), gender as returned, openid
								// from the request, and nickName.
								objectValue.put("icon", icon);
								objectValue.put("gender", gender);
								objectValue.put("openid", openId);
								objectValue.put("nickName", nickName);
								onOauth.onOauthSuccess(objectValue);
							} catch (Exception e) {
								JSONObject objectFailure = new JSONObject();
								onOauth.onOauthSuccess(objectFailure);
								e.printStackTrace();
							}
						}
					});

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static BitmapFactory.Options getBitmapOption(int inSampleSize) {
		System.gc();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPurgeable = true;
		options.inSampleSize = inSampleSize;
		return options;
	}

	/**
	 * 新浪微博登录
	 * 
	 * @param context
	 * @param onOauthDoneListener
	 */
	public static void sinaLogin(Context context, OnOauthDoneListener onOauthDoneListener) {
		// Used to deliver the profile result on the main thread.
		Handler handler = new Handler(context.getMainLooper());
		// For a Context that is not an Activity the method returns without calling the listener.
		if (context instanceof Activity) {
			final Activity activity = (Activity) context;
			final AuthInfo mAuthInfo = new AuthInfo(activity, mSinaAppId, mSinaRedirectUrl,
					CmnConstant.SCOPE);
			mSsoHandler = null;
			if (mSsoHandler == null && mAuthInfo != null) {
				mSsoHandler = new SsoHandler(activity, mAuthInfo);
			}
			if (mSsoHandler != null) {
				// The outcome arrives through this listener once the host activity forwards its
				// result to onActivityResult below, which passes it to mSsoHandler.
				mSsoHandler.authorize(new WeiboAuthListener() {
					@Override
					public void onComplete(Bundle bundle) {
						OkHttpClient okHttpClient = new OkHttpClient();
						// Only the token and uid from the auth bundle are sent to the profile
						// request.
						String token = bundle.getString("access_token");
						String expires_in = bundle.getString("expires_in");
						String idstr = bundle.getString("uid");
						String url = NetApi.BASE_URL + "2/users/show.json";

						final OnOauthDoneListener onOauth = onOauthDoneListener;
						HashMap<String, String> params = new HashMap<String, String>();
						params.put("access_token", token);
						params.put("uid", idstr);
						String paramStr = HttpManager.getParams(url, params);
						Request request = new Request.Builder().url(paramStr).build();
						Call call = okHttpClient.newCall(request);
						call.enqueue(new Callback() {

							@Override
							public void onFailure(Request failedRequest, IOException e) {
								handler.post(new Runnable() {
									@Override
									public void run() {
										JSONObject objectFailure = new JSONObject();
										onOauth.onOauthFailure(objectFailure);
									}
								});

							}

							@Override
							public void onResponse(final Response response) throws IOException {
								handler.post(new Runnable() {
									@Override
									public void run() {
										try {
											String value = response.body().string();
											LogUtil.logI(value);
											JSONObject object = new JSONObject(value);
											JSONObject objectValue = new JSONObject();
											// Keys are icon, nickName and openId (capital I,
											// unlike getQQInfo's openid), plus gender mapped from
											// m to 男 and any other value to 女.
											objectValue.put("icon", object.getString("profile_image_url"));
											objectValue.put("nickName", object.getString("name"));
											objectValue.put("openId", object.getString("idstr"));
											String gender;
											if (object.getString("gender").equals("m")) {
												gender = "男";
											} else {
												gender = "女";
											}
											objectValue.put("gender", gender);
											onOauth.onOauthSuccess(objectValue);
										} catch (Exception e) {
											JSONObject objectFailure = new JSONObject();
											onOauth.onOauthSuccess(objectFailure);
											e.printStackTrace();
										}
									}
								});
							}
						});
					}

					@Override
					public void onWeiboException(WeiboException e) {
						// SDK errors and user cancel both call onOauthFailure with an empty
						// JSONObject, directly and without the Handler.
						JSONObject object = new JSONObject();
						LogUtil.logI("onWeiboException");
						onOauthDoneListener.onOauthFailure(object);
					}

					@Override
					public void onCancel() {
						LogUtil.logI("onCancel");
						JSONObject object = new JSONObject();
						onOauthDoneListener.onOauthFailure(object);
					}
				});
			}
		}
	}

	/**
	 * 微博回调
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		// SSO 授权回调
		if (mSsoHandler != null) {
			// Does nothing until sinaLogin has created a handler; results go to the handler from
			// the latest sinaLogin call.
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
}
