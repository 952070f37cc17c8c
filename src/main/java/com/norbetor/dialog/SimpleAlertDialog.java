/*
 * AlertDialog subclass whose protected constructor just forwards context and theme; it is usable
 * only within this package or from subclasses.
 */
package com.norbetor.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;

public class SimpleAlertDialog extends AlertDialog {

    protected SimpleAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
