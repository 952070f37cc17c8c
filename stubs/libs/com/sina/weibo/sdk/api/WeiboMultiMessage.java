/*
 * Stand-in for the Weibo SDK's WeiboMultiMessage (the Weibo SDK is not served): text and image.
 */
package com.sina.weibo.sdk.api;

public final class WeiboMultiMessage {

    public TextObject textObject;
    public ImageObject imageObject;
}
