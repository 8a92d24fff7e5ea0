/*
 * Shows an avatar thumbnail now or once it loads, and formats a distance for display.
 */
package com.talnoza.labelchat.ui.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.talnoza.labelchat.R;
import com.talnoza.labelchat.delegate.AvatarManager;

public final class MiscUtils {

    public static void showAvatarThumb(AvatarManager avatarManager, String imageName,
                                       ImageView imageView) {
        // A bitmap that is ready is shown at once. Otherwise the listener fills the view later, or
        // sets ic_error if the bitmap comes back null.
        Bitmap bitmap = avatarManager.getAvatarBitmap(imageName,
                new AvatarLoadListener(imageName, imageView, R.drawable.ic_error));
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    public static String getDistanceString(Context context, double metres) {
        // Below 1000 the metres are truncated to whole numbers, so 999.9 shows as 999. At 1000 and
        // above, kilometres are passed instead, for example 2700 becomes 2.7.
        return metres < 1000 ? context.getString(R.string.distance_m, (int) metres)
                : context.getString(R.string.distance_km, metres / 1000);
    }
}
