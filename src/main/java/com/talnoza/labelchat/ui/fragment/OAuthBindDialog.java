package com.talnoza.labelchat.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.Toast;

import com.talnoza.labelchat.R;
import com.talnoza.labelchat.delegate.AccountManager;
import com.talnoza.labelchat.delegate.FunctionCallListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

/**
 * The platforms an account can be bound to. The chosen one signs the user in, and the user id it
 * gives is bound to the account on the server.
 */
public class OAuthBindDialog extends DialogFragment {

    private static final String DESCRIPTOR = "com.umeng.login";
    private static final SHARE_MEDIA[] PLATFORMS = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ,
            SHARE_MEDIA.SINA};

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Context context = getActivity().getApplicationContext();
        final String[] names = new String[PLATFORMS.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = PLATFORMS[i].toString();
        }
        return new AlertDialog.Builder(getActivity())
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UMServiceFactory.getUMSocialService(DESCRIPTOR).doOauthVerify(context,
                                PLATFORMS[which], new UMSocialService.UMAuthListener() {
                                    @Override
                                    public void onComplete(Bundle value, SHARE_MEDIA platform) {
                                        bind(context, platform, value.getString("uid"));
                                    }
                                });
                    }
                }).create();
    }

    private static void bind(final Context context, SHARE_MEDIA platform, String uid) {
        AccountManager.getInstance(context).bindAccount(platform.toString(), uid,
                new FunctionCallListener() {
                    @Override
                    public void onCallResult(int result, int errorCode, String errorDesc) {
                        Toast.makeText(context,
                                result == 0 ? R.string.bind_success : R.string.bind_failure,
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
