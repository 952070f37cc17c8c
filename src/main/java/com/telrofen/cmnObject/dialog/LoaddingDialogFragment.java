/*
 * Builds a loading dialog in the customdialog style whose only content is an image running the
 * rotate animation.
 */
package com.telrofen.cmnObject.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.telrofen.cmnObject.R;

public class LoaddingDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // getActivity() must be non-null here; DialogFragment calls this while attached to its
        // activity.
        Dialog dialog = new Dialog(getActivity(), R.style.customdialog);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated with a null parent because the view is handed straight to the dialog as its
        // content.
        View loading = inflater.inflate(R.layout.dialog_loading_withoutmsg, null);
        ImageView spaceshipImage = (ImageView) loading.findViewById(R.id.dialog_loading_withoutmsg_image);
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate);
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);

        dialog.setContentView(loading);
        return dialog;
    }
}
