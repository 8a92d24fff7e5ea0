package com.talnoza.labelchat.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.talnoza.labelchat.datastruct.UserLabel;
import com.talnoza.labelchat.ui.activity.MainActivity;
import com.talnoza.labelchat.ui.activity.chatting.ChattingActivity;
import com.talnoza.labelchat.ui.fragment.AddUserLabelDialog;
import com.talnoza.labelchat.ui.fragment.LabelOptionDialog;
import com.talnoza.labelchat.ui.fragment.LoginPromptDialog;
import com.talnoza.labelchat.ui.fragment.OAuthBindDialog;
import com.talnoza.labelchat.ui.fragment.RelativeLabelsFragment;
import com.talnoza.labelchat.ui.fragment.UploadAvatarFragment;
import com.talnoza.labelchat.ui.fragment.friends.FriendAvatarFragment;
import com.talnoza.labelchat.ui.fragment.friends.SearchFriendFragment;

/**
 * Opens the app's screens and dialogs.
 */
public final class UILauncher {

    /**
     * The one argument of a fragment opened here.
     */
    public static final String ARGUMENT = "argument";

    public static void launchFragmentInNewActivity(Activity activity,
                                                   Class<? extends Fragment> fragmentClass,
                                                   Bundle args) {
        activity.startActivity(fragmentIntent(activity, fragmentClass, args));
    }

    private static Intent fragmentIntent(Context context, Class<? extends Fragment> fragmentClass,
                                         Bundle args) {
        return new Intent(context, MainActivity.class)
                .putExtra(MainActivity.EXTRA_FRAGMENT, fragmentClass.getName())
                .putExtra(MainActivity.EXTRA_ARGUMENTS, args);
    }

    public static void launchSearchFriendByLabelsUI(Activity activity, UserLabel[] userLabels) {
        String[] names = new String[userLabels.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = userLabels[i].getName();
        }
        Bundle args = new Bundle();
        args.putStringArray(ARGUMENT, names);
        launchFragmentInNewActivity(activity, SearchFriendFragment.class, args);
    }

    public static void launchRelativeLabelsUI(Activity activity, UserLabel userLabel) {
        Bundle args = new Bundle();
        args.putString(ARGUMENT, userLabel.getName());
        launchFragmentInNewActivity(activity, RelativeLabelsFragment.class, args);
    }

    public static void launchShowFriendAvatarImage(Activity activity, String avatar) {
        Bundle args = new Bundle();
        args.putString(ARGUMENT, avatar);
        launchFragmentInNewActivity(activity, FriendAvatarFragment.class, args);
    }

    /**
     * name, when not null, is filled in for the user.
     */
    public static void launchAddUserLabelUI(Activity activity, String name) {
        AddUserLabelDialog.newInstance(name).show(fragmentManager(activity), "AddUserLabel");
    }

    /**
     * Opened from the calling dialog, as a child of it.
     */
    public static void launchLabelOptionUI(DialogFragment callDialog, String label,
                                           boolean isOwner) {
        launchLabelOptionUI(callDialog.getChildFragmentManager(), label, isOwner);
    }

    public static void launchLabelOptionUI(FragmentManager fm, String label, boolean isOwner) {
        LabelOptionDialog.newInstance(label, isOwner).show(fm, "LabelOption");
    }

    public static void launchLoginPromptUI(FragmentManager fm) {
        new LoginPromptDialog().show(fm, "LoginPrompt");
    }

    public static void launchChattingUI(Activity activity, String userId) {
        activity.startActivity(new Intent(activity, ChattingActivity.class)
                .putExtra(ChattingActivity.EXTRA_USER_ID, userId));
    }

    /**
     * The fragment gets RESULT_OK and the image's Uri once the picked image is the account's
     * avatar on the server.
     */
    public static void launchUploadAvatarUIAndSave(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(
                fragmentIntent(fragment.getActivity(), UploadAvatarFragment.class, null),
                requestCode);
    }

    public static void launchOAuthBindAccountUI(Activity activity) {
        new OAuthBindDialog().show(fragmentManager(activity), "OAuthBind");
    }

    public static void launchMultiSelectImageUI(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true), requestCode);
    }

    private static FragmentManager fragmentManager(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager();
    }
}
