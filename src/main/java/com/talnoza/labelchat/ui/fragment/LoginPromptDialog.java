/*
 * Shows the login prompt message with one OK button. OK has no listener, so it only dismisses the
 * dialog, and no caller is told of it.
 */
package com.talnoza.labelchat.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.talnoza.labelchat.R;

public class LoginPromptDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.login_prompt)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
