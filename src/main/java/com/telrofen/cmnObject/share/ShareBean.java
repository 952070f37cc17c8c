/*
 * Plain holder for one share entry. It keeps the WeChat app id and secret, the QQ app id, and the
 * Sina app id and redirect URL. ShareParserImp fills each field from the child element of the same
 * name, and a field stays null when that element is absent.
 */
package com.telrofen.cmnObject.share;

/**
 * 分享配置（assets/share.xml 中的一项）
 */
public class ShareBean {

	/**
	 * WXEntryActivity reads this from the first entry to create its WeChat API.
	 */
	private String wxAppId;
	private String wxAppSecret;
	private String qqAppId;
	private String sinaAppId;
	private String sinaAppRedirectUrl;

	public String getWxAppId() {
		return wxAppId;
	}

	public void setWxAppId(String wxAppId) {
		this.wxAppId = wxAppId;
	}

	public String getWxAppSecret() {
		return wxAppSecret;
	}

	public void setWxAppSecret(String wxAppSecret) {
		this.wxAppSecret = wxAppSecret;
	}

	public String getQqAppId() {
		return qqAppId;
	}

	public void setQqAppId(String qqAppId) {
		this.qqAppId = qqAppId;
	}

	public String getSinaAppId() {
		return sinaAppId;
	}

	public void setSinaAppId(String sinaAppId) {
		this.sinaAppId = sinaAppId;
	}

	public String getSinaAppRedirectUrl() {
		return sinaAppRedirectUrl;
	}

	public void setSinaAppRedirectUrl(String sinaAppRedirectUrl) {
		this.sinaAppRedirectUrl = sinaAppRedirectUrl;
	}
}
