/*
 * Lists the strangers found for the label names in the arguments, and opens a detail dialog for
 * the tapped one. The search starts in onCreate. Its observer replaces both mStrangers and the
 * adapter with the same list, so list positions always index mStrangers.
 */
package com.talnoza.labelchat.ui.fragment.friends;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.talnoza.labelchat.datastruct.Stranger;
import com.talnoza.labelchat.delegate.ContactsManager;
import com.talnoza.labelchat.ui.UILauncher;

import java.util.ArrayList;
import java.util.List;

public class SearchFriendFragment extends ListFragment {

    /**
     * Stays empty until results arrive. No adapter exists before then, so no item can be clicked.
     */
    private List<Stranger> mStrangers = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Activity activity = getActivity();
        ContactsManager.getInstance(activity).searchStrangers(
                getArguments().getStringArray(UILauncher.ARGUMENT),
                new ContactsManager.StrangersObserver() {
                    @Override
                    public void onStrangersFound(List<Stranger> strangers) {
                        mStrangers = strangers;
                        setListAdapter(new ArrayAdapter<>(activity,
                                android.R.layout.simple_list_item_1, strangers));
                    }
                });
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // The dialog gets no listener and can be cancelled. The tag is how the dialog is found
        // again, for example by tests.
        StrangerDetailDialog.newInstance(mStrangers.get(position), null, true)
                .show(getFragmentManager(), "StrangerDetailDialog");
    }
}
