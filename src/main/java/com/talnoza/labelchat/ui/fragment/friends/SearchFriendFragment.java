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

/**
 * The strangers the server finds with any of the labels given as the argument. A tap shows one in
 * a StrangerDetailDialog.
 */
public class SearchFriendFragment extends ListFragment {

    private static final String STRANGER_DETAIL_DIALOG_TAG = "StrangerDetailDialog";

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
                        List<String> names = new ArrayList<>();
                        for (Stranger stranger : strangers) {
                            names.add(stranger.getShowName());
                        }
                        setListAdapter(new ArrayAdapter<>(activity,
                                android.R.layout.simple_list_item_1, names));
                    }
                });
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        StrangerDetailDialog.newInstance(mStrangers.get(position), null, true)
                .show(getFragmentManager(), STRANGER_DETAIL_DIALOG_TAG);
    }
}
