/*
 * Full-screen image viewer. The image location comes from the "path" argument, Glide loads it into
 * the dialog's ImageView, and tapping the image dismisses the dialog.
 */
package com.norbetor.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.norbetor.R;
import com.telrofen.cmnObject.util.DeviceUtil;

/**
 * 显示大图
 */
public class ShowImgDialogFragment extends DialogFragment implements View.OnClickListener {

    private Dialog mDialog;
    private String path;
    private ImageView mImImg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Arguments are optional here; without them or without the "path" key, path stays null and
        // Glide is given null to load.
        if (bundle != null)

            if (bundle.containsKey("path")) {
                path = bundle.getString("path");
            }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mDialog = new Dialog(getActivity(), R.style.customdialog);
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_show_img, null);
        mDialog.setContentView(view);

        Window window = mDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The window is sized to the device width and height from DeviceUtil, so the image area
        // covers the screen.
        lp.width = DeviceUtil.getWidth(getActivity());
        lp.height = DeviceUtil.getHeight(getActivity());
        window.setAttributes(lp);

        initView(view);

        return mDialog;
    }

    private void initView(View view) {
        mImImg = (ImageView) view.findViewById(R.id.im_img);
        // Glide is bound to the Activity, so the load follows that Activity's lifecycle.
        Glide.with(getActivity()).load(path).into(mImImg);
        mImImg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mImImg) {
            mDialog.dismiss();
        }
    }
}
