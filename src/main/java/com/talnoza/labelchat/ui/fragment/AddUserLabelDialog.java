package com.talnoza.labelchat.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.Toast;

import com.talnoza.labelchat.R;
import com.talnoza.labelchat.delegate.FunctionCallListener;
import com.talnoza.labelchat.delegate.UserLabelManager;

/**
 * Asks for a label's name and adds the label to the user's labels on the server.
 */
public class AddUserLabelDialog extends DialogFragment {

    private String mName;

    public static AddUserLabelDialog newInstance(String name) {
        AddUserLabelDialog fragment = new AddUserLabelDialog();
        fragment.mName = name;
        return fragment;
    }

    /**
     * Adds the label on the server, with a word when that fails.
     */
    static void addUserLabel(final Context context, String name) {
        UserLabelManager.getInstance(context).addUserLabel(name, new FunctionCallListener() {
            @Override
            public void onCallResult(int result, int errorCode, String errorDesc) {
                if (result != 0) {
                    Toast.makeText(context, R.string.add_label_failure, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Context context = getActivity().getApplicationContext();
        final EditText nameInput = new EditText(getActivity());
        nameInput.setText(mName);
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.add_label)
                .setView(nameInput)
                .setPositiveButton(R.string.add_label, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = nameInput.getText().toString().trim();
                        if (name.isEmpty()) {
                            Toast.makeText(context, R.string.label_name_empty,
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }
                        addUserLabel(context, name);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
