/*
 * Shows each String of a list as wheel text, with no conversion.
 */
package com.telrofen.cmnObject.ui.wheelview;

import android.content.Context;

import java.util.List;

public class WheelViewStringAdapter extends BaseWheelAdapter<String>{

	public WheelViewStringAdapter(Context context, List<String> list) {
		super(context, list);
	}

	/**
	 * An index outside the list gives null text through getItemData.
	 */
	@Override
	protected CharSequence getItemText(int index) {
		return getItemData(index);
	}

	
}
