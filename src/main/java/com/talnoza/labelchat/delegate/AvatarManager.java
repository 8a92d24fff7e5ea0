package com.talnoza.labelchat.delegate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Avatar images from the server, kept once loaded.
 */
public class AvatarManager {

    private static AvatarManager sInstance;

    private final Context mContext;
    private final Map<String, Bitmap> mCache = new HashMap<>();

    private AvatarManager(Context context) {
        mContext = context;
    }

    public static synchronized AvatarManager getInstance(Context context) {
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new AvatarManager(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * Returns the image when it is loaded already. Otherwise returns null, loads it and tells the
     * listener, with a null bitmap when it could not be had.
     */
    public Bitmap getAvatarBitmap(final String imageName, final LoadListener listener) {
        Bitmap bitmap = mCache.get(imageName);
        if (bitmap == null) {
            ServerClient.call(mContext, "avatar", null, new ServerClient.Callback() {
                @Override
                public void onResult(int code, byte[] data) {
                    Bitmap loaded = data == null ? null
                            : BitmapFactory.decodeByteArray(data, 0, data.length);
                    if (loaded != null) {
                        mCache.put(imageName, loaded);
                    }
                    listener.onAvatarLoaded(imageName, loaded);
                }
            }, "name", imageName);
        }
        return bitmap;
    }

    /**
     * Makes the image the account's avatar on the server.
     */
    public void uploadAvatar(Uri image, FunctionCallListener listener) {
        try {
            byte[] data = ServerClient.readAll(mContext.getContentResolver().openInputStream(image));
            AccountManager.getInstance(mContext).update("avatar/upload", data, listener);
        } catch (IOException e) {
            listener.onCallResult(1, 0, e.getMessage());
        }
    }

    public interface LoadListener {
        void onAvatarLoaded(String imageName, Bitmap bitmap);
    }
}
