/*
 * Asks the system for any image, uploads the returned content Uri through AvatarManager, and ends
 * the hosting activity with the outcome. The picker is started once from onCreate. Its reply comes
 * back in onActivityResult, and the upload callback sets the activity result and finishes.
 */
package com.talnoza.labelchat.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.talnoza.labelchat.delegate.AvatarManager;
import com.talnoza.labelchat.delegate.FunctionCallListener;

// Uploads a picked image as the avatar, then finishes with RESULT_OK and its Uri.
public class UploadAvatarFragment extends Fragment {

    private static final int REQUEST_CODE_PICK_IMAGE = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The picker is launched only on a fresh start, because after recreation the earlier
        // request is still pending.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"),
                    REQUEST_CODE_PICK_IMAGE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        final Activity activity = getActivity();
        // If the picker is backed out of, the activity ends without setting a result.
        if (resultCode != Activity.RESULT_OK) {
            activity.finish();
            return;
        }
        AvatarManager.getInstance(activity).uploadAvatar(data.getData(),
                new FunctionCallListener() {
                    @Override
                    public void onCallResult(int result, int errorCode, String errorDesc) {
                        // A result of 0 counts as success, and any other value gives
                        // RESULT_CANCELED. The picker's Intent is returned either way.
                        activity.setResult(
                                result == 0 ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
                        activity.finish();
                    }
                });
    }
}
