/* Stand-in for the Umeng social SDK, which is not served. */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    /**
     * Keeps neither the context nor the resource, unlike Umeng's image.
     */
    public UMImage(Context context, int resId) {
    }
}
