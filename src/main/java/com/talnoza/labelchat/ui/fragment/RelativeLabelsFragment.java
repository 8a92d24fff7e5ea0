/*
 * Builds a flowing set of the labels related to the one named under UILauncher.ARGUMENT, with the
 * view made in code. The account's own labels are loaded first, so each related label can be
 * marked as owned at the moment it is added. Clicks on any label go to NormalLabelClickListener.
 * Related labels arrive later through an observer and are appended to the same view.
 */
package com.talnoza.labelchat.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talnoza.labelchat.R;
import com.talnoza.labelchat.datastruct.BaseLabel;
import com.talnoza.labelchat.datastruct.UserLabel;
import com.talnoza.labelchat.delegate.UserLabelManager;
import com.talnoza.labelchat.ui.UILauncher;
import com.talnoza.labelchat.ui.fragment.friends.NormalLabelClickListener;
import com.talnoza.labelchat.ui.widget.LabelFlow;

import java.util.ArrayList;
import java.util.Arrays;

public class RelativeLabelsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final Activity activity = getActivity();
        final UserLabelManager labelManager = UserLabelManager.getInstance(activity);
        final LabelFlow labelFlow = new LabelFlow(activity, null);
        // The id is how the view is found again, for example findViewById(R.id.user_labels) on the
        // screen opened for relative labels.
        labelFlow.setId(R.id.user_labels);
        final UserLabel[] userLabels = labelManager.getAllLabels();

        // A null array means no owned labels, so every related label is drawn as not owned.
        // setOwnerLabels must run before any addLabel for ownership to apply.
        labelFlow.setOwnerLabels(userLabels == null ? new ArrayList<String>()
                : Arrays.asList(BaseLabel.getNames(userLabels)));
        labelFlow.setOnLabelClickListener(new NormalLabelClickListener(getFragmentManager()));
        labelManager.getRelativeLabels(getArguments().getString(UILauncher.ARGUMENT),
                new UserLabelManager.RelativeLabelsObserver() {
                    @Override
                    public void onRelativeLabels(String[] labels) {
                        for (String label : labels) {
                            labelFlow.addLabel(label);
                        }
                    }
                });
        return labelFlow;
    }
}
