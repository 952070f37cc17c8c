/*
 * DialogFragment whose onCreateDialog returns the base class's dialog unchanged, so it adds no
 * dialog behavior of its own.
 */
package com.norbetor.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

public class MyCricleDialogFragment extends DialogFragment {
    @Override
    public
    @NonNull
    Dialog onCreateDialog(Bundle savedInstanceState) {


        return super.onCreateDialog(savedInstanceState);
    }
}
