/*
 * Stand-in for the WeChat SDK's WXMediaMessage (the WeChat SDK is not served): title,
 * description, thumbnail and the shared object.
 */
package com.tencent.mm.sdk.modelmsg;

public final class WXMediaMessage {

    public interface IMediaObject {
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;
}
