/*
 * Confirmation dialog that shows the "msg" argument with OK and cancel buttons. OK calls the
 * callback from setOnClick with null, and both buttons dismiss the dialog.
 */
package com.norbetor.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.norbetor.R;

public class TipDialogFragment extends DialogFragment implements View.OnClickListener {
    private AlertDialog mAlertDialog;
    private View mView;
    private DialogOnClick onClick;
    private TextView mTvCancel, mTvOk, mTvTitle;
    private String mMsg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must have been set; a missing "msg" key leaves mMsg null.
        Bundle bundle = getArguments();
        if (bundle.containsKey("msg")) {
            mMsg = bundle.getString("msg");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mAlertDialog = new AlertDialog.Builder(getActivity(), R.style.customdialog).create();
        // show() runs before the custom view is installed because AlertDialog sets up its own
        // layout on first show; content set on the window earlier would be replaced.
        mAlertDialog.show();

        mView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_simple_alert, null);
        Window window = mAlertDialog.getWindow();

        window.setContentView(mView);
        initView();

        return mAlertDialog;
    }

    /**
     * The callback uses the raw type, and whatever its generic parameter, it receives null.
     */
    public void setOnClick(DialogOnClick onClick) {
        this.onClick = onClick;
    }

    private void initView() {
        mTvCancel = (TextView) mView.findViewById(R.id.dialog_tv_cancle);
        mTvOk = (TextView) mView.findViewById(R.id.dialog_tv_ok);
        mTvCancel.setOnClickListener(this);
        mTvOk.setOnClickListener(this);
        mTvTitle = (TextView) mView.findViewById(R.id.tv_title);
        mTvTitle.setText(mMsg);
    }

    @Override
    public void onClick(View v) {
        if (v == mTvCancel) {

            mAlertDialog.dismiss();
        } else if (v == mTvOk) {

            if (onClick != null) {
                onClick.onClick(null);
            }
            mAlertDialog.dismiss();

        }
    }
}
