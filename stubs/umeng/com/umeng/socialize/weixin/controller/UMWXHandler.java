/* Stand-in for the Umeng social SDK, which is not served. */
package com.umeng.socialize.weixin.controller;

import android.app.Activity;

/** WeChat's app and its keys; signing in through it is not rebuilt. */
public class UMWXHandler {
    public UMWXHandler(Activity activity, String appId, String appSecret) {
    }

    /**
     * Ignored here, unlike Umeng, where it makes the handler share to WeChat Moments.
     */
    public void setToCircle(boolean toCircle) {
    }

    public void addToSocialSDK() {
    }
}
