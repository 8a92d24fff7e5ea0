/*
 * Shows a label's operations as an item list titled with the label's name, and passes the picked
 * item to a listener. newInstance is the only place the label and listener are set, and it puts
 * them straight into fields, so both must be given before the dialog is shown. Each click calls
 * exactly one listener method with the same UserLabel.
 */
package com.talnoza.labelchat.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.talnoza.labelchat.R;
import com.talnoza.labelchat.datastruct.UserLabel;

public class LabelShowOperationDialog extends DialogFragment {

    private UserLabel mUserLabel;
    private IOperationListener mListener;

    public static LabelShowOperationDialog newInstance(UserLabel userLabel,
                                                       IOperationListener listener) {
        LabelShowOperationDialog fragment = new LabelShowOperationDialog();
        fragment.mUserLabel = userLabel;
        fragment.mListener = listener;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(mUserLabel.getName())
                .setItems(R.array.label_operations, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Indices follow the order of R.array.label_operations, so reordering that
                        // array changes which callback runs. For example, index 1 calls onDelete,
                        // and index 3 or anything higher falls to onViewRelativeLabel.
                        switch (which) {
                            case 0:
                                mListener.onModify(mUserLabel);
                                break;
                            case 1:
                                mListener.onDelete(mUserLabel);
                                break;
                            case 2:
                                mListener.onSearchFriend(mUserLabel);
                                break;
                            default:
                                mListener.onViewRelativeLabel(mUserLabel);
                                break;
                        }
                    }
                }).create();
    }

    public interface IOperationListener {
        void onModify(UserLabel userLabel);

        void onDelete(UserLabel userLabel);

        void onSearchFriend(UserLabel userLabel);

        void onViewRelativeLabel(UserLabel userLabel);
    }
}
