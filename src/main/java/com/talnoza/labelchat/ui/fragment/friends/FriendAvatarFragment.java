package com.talnoza.labelchat.ui.fragment.friends;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talnoza.labelchat.delegate.AvatarManager;
import com.talnoza.labelchat.ui.UILauncher;
import com.talnoza.labelchat.ui.util.MiscUtils;

/**
 * The full avatar image named by the argument.
 */
public class FriendAvatarFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ImageView imageView = new ImageView(getActivity());
        MiscUtils.showAvatarThumb(AvatarManager.getInstance(getActivity()),
                getArguments().getString(UILauncher.ARGUMENT), imageView);
        return imageView;
    }
}
