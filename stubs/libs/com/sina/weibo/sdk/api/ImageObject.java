/*
 * Stand-in for the Weibo SDK's ImageObject (the Weibo SDK is not served): a local image.
 */
package com.sina.weibo.sdk.api;

public class ImageObject {

    public String imagePath;
}
