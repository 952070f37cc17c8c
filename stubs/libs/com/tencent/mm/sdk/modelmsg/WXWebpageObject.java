/*
 * Stand-in for the WeChat SDK's WXWebpageObject (the WeChat SDK is not served): a web page link.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {

    public String webpageUrl;
}
