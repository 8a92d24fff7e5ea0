/*
 * Shows a label's actions as a list taken from the label_options array, leaving out the first
 * entry when the user owns the label. A click is mapped back to its index in the full array.
 * Depending on that index, the label is added, strangers are searched by it, or its relative
 * labels are opened.
 */
package com.talnoza.labelchat.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.talnoza.labelchat.R;
import com.talnoza.labelchat.datastruct.UserLabel;
import com.talnoza.labelchat.delegate.UserLabelManager;
import com.talnoza.labelchat.ui.UILauncher;

import java.util.Arrays;

public class LabelOptionDialog extends DialogFragment {

    private String mLabel;
    private boolean mIsOwner;

    public static LabelOptionDialog newInstance(String label, boolean isOwner) {
        LabelOptionDialog fragment = new LabelOptionDialog();
        fragment.mLabel = label;
        fragment.mIsOwner = isOwner;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Activity activity = getActivity();
        final String[] options = getResources().getStringArray(R.array.label_options);
        // first shifts the visible list into the full array. For an owner, first is 1, so the top
        // item has which 0 and runs case 1, the search. For a non-owner, the top item runs case 0,
        // the add.
        final int first = mIsOwner ? 1 : 0;
        return new AlertDialog.Builder(activity)
                .setTitle(mLabel)
                .setItems(Arrays.copyOfRange(options, first, options.length),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Built from the name alone, which serves as both name and id,
                                // with creation time 0 and weight 1, as in getAllLabels.
                                UserLabel label = new UserLabel(mLabel, mLabel, 0, 1);
                                switch (first + which) {
                                    case 0:
                                        UserLabelManager.getInstance(activity)
                                                .addUserLabel(mLabel, null);
                                        break;
                                    case 1:
                                        UILauncher.launchSearchFriendByLabelsUI(activity,
                                                new UserLabel[]{label});
                                        break;
                                    default:
                                        UILauncher.launchRelativeLabelsUI(activity, label);
                                        break;
                                }
                            }
                        }).create();
    }
}
