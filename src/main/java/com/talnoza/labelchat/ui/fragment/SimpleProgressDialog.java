/*
 * Shows a please-wait progress dialog that back and outside taps do not close. Cancelability is
 * set only in newInstance, so an instance made any other way can be cancelled.
 */
package com.talnoza.labelchat.ui.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.talnoza.labelchat.R;

public class SimpleProgressDialog extends DialogFragment {

    public static SimpleProgressDialog newInstance() {
        SimpleProgressDialog fragment = new SimpleProgressDialog();
        fragment.setCancelable(false);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getString(R.string.please_wait));
        return dialog;
    }
}
