/* Stand-in for the Umeng social SDK, which is not served. */
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

/** What is shared to one platform. */
public abstract class BaseShareContent {
    private String mContent;
    private String mTitle;
    private String mTargetUrl;

    public abstract SHARE_MEDIA getTargetPlatform();

    public void setShareContent(String content) {
        mContent = content;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setTargetUrl(String targetUrl) {
        mTargetUrl = targetUrl;
    }

    /**
     * Ignores the image here, unlike Umeng, which shares it.
     */
    public void setShareImage(UMImage image) {
    }

    @Override
    public String toString() {
        return mTitle + " - " + mContent + " " + mTargetUrl;
    }
}
