package com.talnoza.labelchat.ui.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.talnoza.labelchat.delegate.AvatarManager;

/**
 * Shows the named avatar in the view once it is loaded, or the error drawable when it could not
 * be.
 */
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
        if (!mImageName.equals(imageName)) {
            return;
        }
        if (bitmap != null) {
            mImageView.setImageBitmap(bitmap);
        } else {
            mImageView.setImageResource(mErrorResId);
        }
    }
}
