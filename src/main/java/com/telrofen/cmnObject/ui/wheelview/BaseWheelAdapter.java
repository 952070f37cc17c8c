/*
 * Adapts a List to the wheel text adapter: subclasses supply each item's text, and this class
 * gives bounds-checked element access and a count taken from the list.
 */
package com.telrofen.cmnObject.ui.wheelview;

import android.content.Context;

import java.util.List;

/**
 * The base wheel adapter backed by a list
 * 
 * @param <T>
 *            the element type
 */
public abstract class BaseWheelAdapter<T> extends AbstractWheelTextAdapter {
	public static final int DEFAULT_LENGTH = -1;

	// items
	protected List<T> mList = null;

	public BaseWheelAdapter(Context context, List<T> list, int defaultTextRes) {
		super(context);

		mList = list;
	}

	public BaseWheelAdapter(Context context, List<T> list) {
		this(context, list, DEFAULT_LENGTH);
	}

	/**
	 * Returns null for any index outside 0 to size minus one instead of throwing.
	 */
	public T getItemData(int index) {
		if (index >= 0 && index < mList.size()) {
			return mList.get(index);
		}
		return null;
	}

	/**
	 * The list must be non-null, since the count is read straight from it.
	 */
	@Override
	public int getItemsCount() {
		return mList.size();
	}


}
