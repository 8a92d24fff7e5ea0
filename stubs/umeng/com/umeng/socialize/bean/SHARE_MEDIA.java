/* Stand-in for the Umeng social SDK, which is not served. */
package com.umeng.socialize.bean;

/**
 * Only six platforms, unlike Umeng's enum, which lists many more.
 */
public enum SHARE_MEDIA {
    TENCENT, WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
}
