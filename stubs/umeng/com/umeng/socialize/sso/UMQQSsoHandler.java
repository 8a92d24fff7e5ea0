/* Stand-in for the Umeng social SDK, which is not served. */
package com.umeng.socialize.sso;

import android.app.Activity;

/** A platform's app and its keys; signing in through it is not rebuilt. */
public class UMQQSsoHandler {
    public UMQQSsoHandler(Activity activity, String appId, String appKey) {
    }

    /**
     * Registers nothing here, unlike Umeng, which adds the handler to the share panel.
     */
    public void addToSocialSDK() {
    }
}
