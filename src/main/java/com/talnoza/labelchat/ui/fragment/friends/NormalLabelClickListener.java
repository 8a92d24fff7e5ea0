/*
 * Forwards a label tap to the label option UI. The UI is launched either from a calling dialog or
 * from a fragment manager, whichever one the constructor supplied.
 */
package com.talnoza.labelchat.ui.fragment.friends;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.talnoza.labelchat.ui.UILauncher;
import com.talnoza.labelchat.ui.widget.LabelFlow;
import com.talnoza.labelchat.ui.widget.LabelView;

/**
 * a normal label click listener
 * Used to launch the label option UI
 */
public class NormalLabelClickListener implements LabelFlow.OnLabelClickListener {

    private final FragmentManager mFm;
    private final DialogFragment mCallDialog;

    public NormalLabelClickListener(FragmentManager fm) {
        mFm = fm;
        mCallDialog = null;
    }

    public NormalLabelClickListener(DialogFragment callDialog) {
        mFm = null;
        mCallDialog = callDialog;
    }

    @Override
    public void onLabelClick(LabelView labelView, String label, boolean isOwner) {
        // The dialog form takes priority when it is set; if both references are null, the tap is
        // ignored.
        if (mCallDialog != null) {
            UILauncher.launchLabelOptionUI(mCallDialog, label, isOwner);
        } else if (mFm != null) {
            UILauncher.launchLabelOptionUI(mFm, label, isOwner);
        }
    }

}
