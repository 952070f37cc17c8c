/*
 * Immutable pair of a display name and an image resource id, both fixed in the constructor.
 */
package com.telrofen.cmnObject.share;

/**
 * 图片文字列表项：文字与图片资源
 */
public class ImageTextListItem {

	private String mName;
	private int mImageResId;

	public ImageTextListItem(String name, int imageResId) {
		mName = name;
		mImageResId = imageResId;
	}

	public String getName() {
		return mName;
	}

	public int getImageResId() {
		return mImageResId;
	}
}
