/*
 * Stand-in for zhl's CBDialog (not served): builds a plain AlertDialog with the title, the list
 * of items and, when showConfirmButton is on, a button with the confirm text that closes it. The
 * item listener gets the position clicked. Drawable and animation settings are accepted and not
 * used.
 */
package com.zhl.cbdialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ArrayAdapter;

public class CBDialogBuilder {

    public static final int DIALOG_ANIM_SLID_BOTTOM = 2;

    public interface onDialogItemClickListener {
        void onDialogItemClick(DialogItemAdapter ItemAdapter, Context context, CBDialogBuilder dialogbuilder,
                               Dialog dialog, int position);
    }

    public static class DialogItemAdapter extends ArrayAdapter<String> {
        DialogItemAdapter(Context context, String[] items) {
            super(context, android.R.layout.simple_list_item_1, items);
        }
    }

    private final Context context;
    private final AlertDialog.Builder builder;
    private boolean cancelable = true;
    private boolean showConfirmButton;
    private CharSequence confirmText = "确定";
    private AlertDialog dialog;

    public CBDialogBuilder(Context context) {
        this.context = context;
        builder = new AlertDialog.Builder(context);
    }

    public CBDialogBuilder setTouchOutSideCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public CBDialogBuilder showConfirmButton(boolean show) {
        showConfirmButton = show;
        return this;
    }

    public CBDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public CBDialogBuilder setConfirmButtonText(String text) {
        confirmText = text;
        return this;
    }

    public CBDialogBuilder setConfirmBtnDrawable(int resId) {
        return this;
    }

    public CBDialogBuilder setDialogAnimation(int animation) {
        return this;
    }

    public CBDialogBuilder setItems(String[] items, final onDialogItemClickListener listener) {
        final DialogItemAdapter adapter = new DialogItemAdapter(context, items);
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                listener.onDialogItemClick(adapter, context, CBDialogBuilder.this, dialog, which);
            }
        });
        return this;
    }

    public Dialog create() {
        if (showConfirmButton) {
            builder.setNegativeButton(confirmText, null);
        }
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(cancelable);
        return dialog;
    }
}
