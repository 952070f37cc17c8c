/*
 * Shows a message as a long-duration Toast in the given context.
 */
package com.telrofen.cmnObject.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 弹出提示信息
 * 
 */
public class ToastOpt {

	public static void createToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}

}
