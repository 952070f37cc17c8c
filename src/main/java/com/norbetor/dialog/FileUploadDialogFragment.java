/*
 * Bottom-anchored menu dialog with three configurable rows and a cancel row. onCreate reads
 * optional row labels from the fragment arguments. onCreateDialog builds a full-width dialog, and
 * initView applies those labels and routes every row click to this fragment's onClick. Callers
 * supply the per-row callbacks through setOnClick. A chosen row fires its callback, if any, and
 * then dismisses the dialog, while cancel only dismisses.
 */
package com.norbetor.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.norbetor.R;
import com.telrofen.cmnObject.util.DeviceUtil;

/**
 * 弹出菜单
 */
public class FileUploadDialogFragment extends DialogFragment implements View.OnClickListener {
    private String mFristName;
    private String mSecondName;
    private String mThreeName;
    private DialogOnClick<String> mCarmerOnClick;
    private DialogOnClick<String> mAlbumOnClick;
    private TextView mTvCancel, mTvCarmer, mTvAlbum;
    private Dialog dialog;
    private TextView mTvPingbi;
    private DialogOnClick<String> mPingbiOnClick;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must have been set with setArguments before creation; each of the three label
        // keys is optional.
        Bundle bundle = getArguments();
        if (bundle.containsKey("fristName")) {
            mFristName = bundle.getString("fristName");
        }

        if (bundle.containsKey("secondName")) {
            mSecondName = bundle.getString("secondName");
        }
        if (bundle.containsKey("threeName")) {
            mThreeName = bundle.getString("threeName");
        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.customdialog);


        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_file_upload, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Only the width is overridden, to the device width from DeviceUtil, so with bottom
        // gravity the menu spans the screen's bottom edge.
        lp.width = DeviceUtil.getWidth(getActivity());

        window.setAttributes(lp);

        initView(view);


        return dialog;
    }

    private void initView(View view) {
        mTvCancel = (TextView) view.findViewById(R.id.update_tv_cancel);
        mTvCarmer = (TextView) view.findViewById(R.id.update_tv_camera);
        mTvPingbi = (TextView) view.findViewById(R.id.update_tv_pinbi);
        // A label replaces the layout's own text only when non-empty; a null or empty value keeps
        // the default.
        if (!TextUtils.isEmpty(mFristName)) {
            mTvCarmer.setText(mFristName);
        }
        mTvAlbum = (TextView) view.findViewById(R.id.update_tv_from_album);
        if (!TextUtils.isEmpty(mSecondName)) {
            mTvAlbum.setText(mSecondName);
        }
        if (!TextUtils.isEmpty(mThreeName)) {
            mTvPingbi.setText(mThreeName);
        }
        mTvCancel.setOnClickListener(this);
        mTvCarmer.setOnClickListener(this);
        mTvAlbum.setOnClickListener(this);
        mTvPingbi.setOnClickListener(this);
    }

    /**
     * Callbacks live only in fields, not in the arguments, so a fragment re-created by the system
     * has none until this is called again; a null argument leaves that row dismissing only.
     */
    public void setOnClick(DialogOnClick<String> onClickCarmer, DialogOnClick<String> onClickAlbum, DialogOnClick<String> onClickPingbi) {
        mCarmerOnClick = onClickCarmer;
        mAlbumOnClick = onClickAlbum;
        mPingbiOnClick = onClickPingbi;
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the fields set in initView; callbacks are passed
        // null, so they signal only which row was chosen.
        if (v == mTvCancel) {
            dialog.dismiss();
        } else if (v == mTvCarmer) {
            if (mCarmerOnClick != null) {
                mCarmerOnClick.onClick(null);
            }

            dialog.dismiss();
        } else if (v == mTvAlbum) {
            if (mAlbumOnClick != null) {
                mAlbumOnClick.onClick(null);
            }
            dialog.dismiss();
        } else if (v == mTvPingbi) {
            if (mPingbiOnClick != null) {
                mPingbiOnClick.onClick(null);
            }
            dialog.dismiss();
        }
    }
}
