/*
 * Starts the app's screens and dialogs from one place. Plain fragment screens are hosted by
 * MainActivity: fragmentIntent puts the fragment class name and its argument bundle in extras, and
 * MainActivity instantiates the fragment from them. Each such screen gets its single value under
 * ARGUMENT. The other methods open dialogs that gather input, hand it to the managers and show a
 * toast with the outcome where the code reports one.
 */
package com.talnoza.labelchat.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.talnoza.labelchat.R;
import com.talnoza.labelchat.datastruct.BaseLabel;
import com.talnoza.labelchat.datastruct.UserLabel;
import com.talnoza.labelchat.delegate.AccountManager;
import com.talnoza.labelchat.delegate.AvatarManager;
import com.talnoza.labelchat.delegate.FunctionCallListener;
import com.talnoza.labelchat.delegate.UserLabelManager;
import com.talnoza.labelchat.ui.activity.MainActivity;
import com.talnoza.labelchat.ui.activity.chatting.ChattingActivity;
import com.talnoza.labelchat.ui.fragment.LabelOptionDialog;
import com.talnoza.labelchat.ui.fragment.LoginPromptDialog;
import com.talnoza.labelchat.ui.fragment.RelativeLabelsFragment;
import com.talnoza.labelchat.ui.fragment.UploadAvatarFragment;
import com.talnoza.labelchat.ui.fragment.friends.SearchFriendFragment;
import com.talnoza.labelchat.ui.util.MiscUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

public final class UILauncher {

    /**
     * Key under which the launchers store their one argument: a name array for the label search, a
     * single name for relative labels.
     */
    public static final String ARGUMENT = "argument";

    public static void launchFragmentInNewActivity(Activity activity,
                                                   Class<? extends Fragment> fragmentClass,
                                                   Bundle args) {
        activity.startActivity(fragmentIntent(activity, fragmentClass, args));
    }

    private static Intent fragmentIntent(Context context, Class<? extends Fragment> fragmentClass,
                                         Bundle args) {
        // The class goes by name so MainActivity can rebuild it with Fragment.instantiate. A null
        // args bundle leaves the fragment without arguments.
        return new Intent(context, MainActivity.class)
                .putExtra(MainActivity.EXTRA_FRAGMENT, fragmentClass.getName())
                .putExtra(MainActivity.EXTRA_ARGUMENTS, args);
    }

    public static void launchSearchFriendByLabelsUI(Activity activity, UserLabel[] userLabels) {
        Bundle args = new Bundle();
        // Only the names go into the intent, so the labels' ids, times and weights are dropped.
        args.putStringArray(ARGUMENT, BaseLabel.getNames(userLabels));
        launchFragmentInNewActivity(activity, SearchFriendFragment.class, args);
    }

    public static void launchRelativeLabelsUI(Activity activity, UserLabel userLabel) {
        Bundle args = new Bundle();
        args.putString(ARGUMENT, userLabel.getName());
        launchFragmentInNewActivity(activity, RelativeLabelsFragment.class, args);
    }

    public static void launchShowFriendAvatarImage(Activity activity, String avatar) {
        ImageView imageView = new ImageView(activity);
        MiscUtils.showAvatarThumb(AvatarManager.getInstance(activity), avatar, imageView);
        new AlertDialog.Builder(activity).setView(imageView).show();
    }

    public static void launchAddUserLabelUI(Activity activity, String name) {
        // The application context is kept for the toasts and the manager, because the server
        // callback can arrive after the dialog and its activity are gone.
        final Context context = activity.getApplicationContext();
        final EditText nameInput = new EditText(activity);
        nameInput.setText(name);
        new AlertDialog.Builder(activity).setTitle(R.string.add_label).setView(nameInput)
                .setPositiveButton(R.string.add_label, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The text is trimmed, so input made only of spaces counts as empty and is
                        // refused with a toast. Returning here still lets the dialog close.
                        String label = nameInput.getText().toString().trim();
                        if (label.isEmpty()) {
                            Toast.makeText(context, R.string.label_name_empty,
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }
                        UserLabelManager.getInstance(context).addUserLabel(label,
                                new FunctionCallListener() {
                                    @Override
                                    public void onCallResult(int result, int errorCode,
                                                             String errorDesc) {
                                        // Only failures get a toast. A success shows up through
                                        // onLabelUpdated on the label listeners.
                                        if (result != 0) {
                                            Toast.makeText(context, R.string.add_label_failure,
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                    }
                }).setNegativeButton(android.R.string.cancel, null).show();
    }

    // A child of the calling dialog.
    public static void launchLabelOptionUI(DialogFragment callDialog, String label,
                                           boolean isOwner) {
        // Showing it in the dialog's child fragment manager ties the option dialog's lifetime to
        // the calling dialog.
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

    public static void launchUploadAvatarUIAndSave(Fragment fragment, int requestCode) {
        // Started for a result, so the calling fragment's onActivityResult gets requestCode back
        // when the hosting MainActivity finishes.
        fragment.startActivityForResult(
                fragmentIntent(fragment.getActivity(), UploadAvatarFragment.class, null),
                requestCode);
    }

    /**
     * The chosen platform signs the user in, and the user id it gives is bound to the account.
     */
    public static void launchOAuthBindAccountUI(Activity activity) {
        final Context context = activity.getApplicationContext();
        // Each name must match a SHARE_MEDIA constant, because the picked one is turned into the
        // enum with valueOf, which throws for an unknown name.
        final String[] platforms = {"WEIXIN", "QQ", "SINA"};
        new AlertDialog.Builder(activity).setItems(platforms, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                UMServiceFactory.getUMSocialService("com.umeng.login").doOauthVerify(context,
                        SHARE_MEDIA.valueOf(platforms[which]), new UMSocialService.UMAuthListener() {
                            @Override
                            public void onComplete(Bundle value, SHARE_MEDIA platform) {
                                // The platform's enum name and the uid it returned are sent as the
                                // platform and uid parameters. A successful bind replaces the held
                                // account.
                                AccountManager.getInstance(context).bindAccount(platform.toString(),
                                        value.getString("uid"), new FunctionCallListener() {
                                            @Override
                                            public void onCallResult(int result, int errorCode,
                                                                     String errorDesc) {
                                                // Result 0 means the server returned a body.
                                                // Anything else, including an unreachable server,
                                                // shows the failure toast.
                                                Toast.makeText(context, result == 0
                                                        ? R.string.bind_success
                                                        : R.string.bind_failure,
                                                        Toast.LENGTH_SHORT).show();
                                            }
                                        });
                            }
                        });
            }
        }).show();
    }

    public static void launchMultiSelectImageUI(Activity activity, int requestCode) {
        // EXTRA_ALLOW_MULTIPLE lets the picker return several images. The caller gets them in
        // onActivityResult under requestCode.
        activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true), requestCode);
    }
}
