/*
 * Converts a Bitmap to PNG bytes for WeChat share thumbnails.
 */
package com.telrofen.cmnObject.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享用的图片工具
 */
public class WXUtil {

	/**
	 * 图片转为 PNG 字节（微信缩略图）
	 *
	 * @param needRecycle 转换后回收原图
	 */
	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			// Recycling comes after compress, once the bytes are written. The caller must not use
			// bmp afterwards.
			bmp.recycle();
		}
		return output.toByteArray();
	}
}
