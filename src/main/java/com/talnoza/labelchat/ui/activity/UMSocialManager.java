/*
 * Sets up a Umeng social share service for one activity and lets that activity open the share
 * panel. The constructor does all the setup in a fixed sequence. First it sets which platforms
 * show and in what order. Then it registers a WeChat and a WeChat Moments handler, then a QQ and a
 * QZone handler, each with its own share content. Last it sets generic text and an image. Every
 * piece of share content takes its text and URLs from string resources and its image from the
 * launcher icon, and openSharePanel shows whatever the constructor configured.
 */
package com.talnoza.labelchat.ui.activity;

import android.app.Activity;

import com.talnoza.labelchat.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public final class UMSocialManager {
    /**
     * Key passed to UMServiceFactory to obtain the service instance kept in mController.
     */
    private static final String DESCRIPTOR = "com.umeng.share";

    private final UMSocialService mController = UMServiceFactory.getUMSocialService(DESCRIPTOR);
    private final Activity mActivity;

    public UMSocialManager(Activity activity) {
        mActivity = activity;

        // All configuration happens here, so openSharePanel needs no other setup call. Platform
        // ordering runs before the handlers, and the generic content is set last.
        initPlatform();
        initWXSocial();
        initQQSocial();
        initCommonSocial();
    }

    private void initPlatform() {
        // Drops TENCENT from the panel and fixes the order of the five remaining platforms, with
        // the WeChat pair first.
        mController.getConfig().removePlatform(SHARE_MEDIA.TENCENT);
        mController.getConfig().setPlatformOrder(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA);
    }

    private void initWXSocial() {
        final String appId = getString(R.string.weixin_app_id);
        final String appSecret = getString(R.string.weixin_app_secret);
        final UMImage umImage = new UMImage(mActivity, R.mipmap.ic_launcher);

        // The chat and Moments handlers use the same app id and secret. Only setToCircle(true) on
        // the second one makes it the Moments handler.
        final UMWXHandler wxHandler = new UMWXHandler(mActivity, appId, appSecret);
        wxHandler.addToSocialSDK();
        final WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.setShareContent(getString(R.string.weixin_share_content));
        weixinContent.setTitle(getString(R.string.weixin_share_title));
        weixinContent.setTargetUrl(getString(R.string.weixin_share_url));
        weixinContent.setShareImage(umImage);
        // Each platform gets its own typed content object (WeiXin, Circle, QQ, QZone), all
        // registered through setShareMedia on the same controller.
        mController.setShareMedia(weixinContent);

        final UMWXHandler wxCircleHandler = new UMWXHandler(mActivity, appId, appSecret);
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
        final CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setShareContent(getString(R.string.weixin_circle_share_content));
        circleMedia.setTitle(getString(R.string.weixin_circle_share_title));
        circleMedia.setShareImage(umImage);
        circleMedia.setTargetUrl(getString(R.string.weixin_circle_share_url));
        mController.setShareMedia(circleMedia);
    }

    private void initQQSocial() {
        final String appId = getString(R.string.qq_sso_app_id);
        final String appKey = getString(R.string.qq_sso_app_key);
        final UMImage umImage = new UMImage(mActivity, R.mipmap.ic_launcher);

        // QQ and QZone use the same SSO app id and key, and each gets its own content with
        // separate text, title and URL resources.
        final UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(mActivity, appId, appKey);
        qqSsoHandler.addToSocialSDK();
        final QQShareContent qqShareContent = new QQShareContent();
        qqShareContent.setShareContent(getString(R.string.qq_share_content));
        qqShareContent.setTitle(getString(R.string.qq_share_title));
        qqShareContent.setShareImage(umImage);
        qqShareContent.setTargetUrl(getString(R.string.qq_share_url));
        mController.setShareMedia(qqShareContent);

        final QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(mActivity, appId, appKey);
        qZoneSsoHandler.addToSocialSDK();
        final QZoneShareContent qZoneShareContent = new QZoneShareContent();
        qZoneShareContent.setShareContent(getString(R.string.qzone_share_content));
        qZoneShareContent.setTargetUrl(getString(R.string.qzone_share_url));
        qZoneShareContent.setTitle(getString(R.string.qzone_share_title));
        qZoneShareContent.setShareImage(umImage);
        mController.setShareMedia(qZoneShareContent);
    }

    private void initCommonSocial() {
        // Generic text and image set directly on the controller, in addition to the per-platform
        // content objects registered above.
        mController.setShareContent(getString(R.string.common_share_content));
        mController.setShareMedia(new UMImage(mActivity, R.mipmap.ic_launcher));
    }

    private String getString(int resId) {
        return mActivity.getString(resId);
    }

    public void openSharePanel() {
        mController.openShare(mActivity, false);
    }
}
