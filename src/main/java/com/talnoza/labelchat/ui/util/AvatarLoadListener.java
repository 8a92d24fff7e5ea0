/*
 * Puts a loaded avatar into its ImageView, but only when the load is for the name this listener
 * was made for. A null bitmap shows the error drawable instead.
 */
package com.talnoza.labelchat.ui.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.talnoza.labelchat.delegate.AvatarManager;

public class AvatarLoadListener implements AvatarManager.LoadListener {

    private final String mImageName;
    private final ImageView mImageView;
    private final int mErrorResId;

    public AvatarLoadListener(String imageName, ImageView imageView, int errorResId) {
        mImageName = imageName;
        mImageView = imageView;
        mErrorResId = errorResId;
    }

    @Override
    public void onAvatarLoaded(String imageName, Bitmap bitmap) {
        // Loads for other names are ignored, so a listener only ever changes its own view, and
        // only for its own image.
        if (!imageName.equals(mImageName)) {
            return;
        }
        if (bitmap != null) {
            mImageView.setImageBitmap(bitmap);
        } else {
            mImageView.setImageResource(mErrorResId);
        }
    }
}
