/*
 * Stand-in for dou361 dialogui's DialogUIUtils (not served): builds plain Android AlertDialogs
 * (an alert with 确定/取消, a list with a cancel button); the caller shows them with show(), and
 * dismiss() closes the last one built.
 */
package com.dou361.dialogui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.dou361.dialogui.listener.DialogUIItemListener;
import com.dou361.dialogui.listener.DialogUIListener;

import java.util.List;

public class DialogUIUtils {

    private static Context appContext;
    private static Dialog lastDialog;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Dialog showAlertHorizontal(Context context, CharSequence title, CharSequence msg,
                                             DialogUIListener listener) {
        return alert(context, title, msg, listener);
    }

    /**
     * This builds the same plain AlertDialog as showAlertHorizontal, while the library gives these
     * two calls differently styled dialogs.
     */
    public static Dialog showMdAlert(Context context, CharSequence title, CharSequence msg,
                                     DialogUIListener listener) {
        return alert(context, title, msg, listener);
    }

    private static Dialog alert(Context context, CharSequence title, CharSequence msg,
                                final DialogUIListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context(context)).setMessage(msg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onPositive();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onNegative();
                    }
                });
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        lastDialog = builder.create();
        return lastDialog;
    }

    public static Dialog showBottomSheetAndCancel(Context context, final List<? extends CharSequence> datas,
                                                  CharSequence bottomTxt, final DialogUIItemListener listener) {
        CharSequence[] items = datas.toArray(new CharSequence[datas.size()]);
        lastDialog = new AlertDialog.Builder(context(context))
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onItemClick(datas.get(which), which);
                    }
                })
                .setNegativeButton(bottomTxt, null)
                .create();
        return lastDialog;
    }

    public static void dismiss() {
        if (lastDialog != null && lastDialog.isShowing()) {
            lastDialog.dismiss();
        }
        lastDialog = null;
    }

    private static Context context(Context context) {
        return context != null ? context : appContext;
    }
}
