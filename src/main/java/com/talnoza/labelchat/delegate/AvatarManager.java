/*
 * Fetches avatar images by name from the server, keeps each decoded bitmap in a map for the life
 * of the instance, and uploads an avatar the user picked. The upload goes through
 * AccountManager.update, so the account the server returns replaces the held one and label
 * listeners are notified.
 */
package com.talnoza.labelchat.delegate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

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

    // Null while it loads; the listener then gets it, or null when it could not be had.
    public Bitmap getAvatarBitmap(final String imageName, final LoadListener listener) {
        // The map is read here and written in the callback. Both run on the main thread, because
        // ServerClient delivers its results there.
        Bitmap bitmap = mCache.get(imageName);
        if (bitmap == null) {
            ServerClient.call(mContext, "avatar", null, new ServerClient.Callback() {
                @Override
                public void onResult(int code, byte[] data) {
                    Bitmap loaded = data == null ? null
                            : BitmapFactory.decodeByteArray(data, 0, data.length);
                    // Failed and undecodable responses are not cached, so a later call for the
                    // same name asks the server again.
                    if (loaded != null) {
                        mCache.put(imageName, loaded);
                    }
                    listener.onAvatarLoaded(imageName, loaded);
                }
            }, "name", imageName);
        }
        return bitmap;
    }

    public void uploadAvatar(Uri image, FunctionCallListener listener) {
        try {
            // The whole image is read into memory before the request is queued. A stream that
            // cannot be opened or read gives result 1 with HTTP code 0, and that report comes
            // synchronously.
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
