/* Stand-in for the Umeng social SDK, which is not served. */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/** The panel says what would be posted; OAuth completes at once with a user id made here. */
public class UMSocialService {
    private List<SHARE_MEDIA> mPlatforms = new ArrayList<>(Arrays.asList(SHARE_MEDIA.values()));
    private final Map<SHARE_MEDIA, BaseShareContent> mContents = new EnumMap<>(SHARE_MEDIA.class);
    private String mShareContent;

    /**
     * Returns the service itself here, unlike Umeng, whose config is a separate object.
     */
    public UMSocialService getConfig() {
        return this;
    }

    public void removePlatform(SHARE_MEDIA... platforms) {
        mPlatforms.removeAll(Arrays.asList(platforms));
    }

    /** The given platforms come first, in this order, and the others after them. */
    public void setPlatformOrder(SHARE_MEDIA... order) {
        List<SHARE_MEDIA> ordered = new ArrayList<>(Arrays.asList(order));
        ordered.retainAll(mPlatforms);
        mPlatforms.removeAll(ordered);
        ordered.addAll(mPlatforms);
        mPlatforms = ordered;
    }

    public void setShareMedia(BaseShareContent content) {
        mContents.put(content.getTargetPlatform(), content);
    }

    /**
     * The image is dropped in this stub, unlike Umeng, which attaches it to the share.
     */
    public void setShareMedia(UMImage image) {
    }

    public void setShareContent(String content) {
        mShareContent = content;
    }

    public void openShare(Activity activity, boolean forceLogin) {
        String[] names = new String[mPlatforms.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = mPlatforms.get(i).toString();
        }
        new AlertDialog.Builder(activity).setItems(names, (dialog, which) -> {
            BaseShareContent content = mContents.get(mPlatforms.get(which));
            String post = content != null ? content.toString() : mShareContent;
            Toast.makeText(activity, names[which] + ": " + post, Toast.LENGTH_LONG).show();
        }).show();
    }

    public void doOauthVerify(Context context, SHARE_MEDIA platform, UMAuthListener listener) {
        Bundle value = new Bundle();
        value.putString("uid", platform + "-" + context.getPackageName());
        // Only onComplete exists and is called here, whereas Umeng's listener also gets start,
        // error and cancel calls.
        listener.onComplete(value, platform);
    }

    public interface UMAuthListener {
        void onComplete(Bundle value, SHARE_MEDIA platform);
    }
}
