/*
 * Draws a drawable resource inline in text as a square whose side is the given text size.
 */
package com.talnoza.labelchat.ui.activity.chatting.emoji.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

public class StaticImageSpan extends DynamicDrawableSpan {

    private final Context mContext;
    private final int mResId;
    private final int mSize;

    public StaticImageSpan(Context context, int resId, int textSize) {
        mContext = context;
        mResId = resId;
        mSize = textSize;
    }

    @Override
    public Drawable getDrawable() {
        Drawable drawable = mContext.getResources().getDrawable(mResId);
        // The span takes its size from these bounds, so without setBounds the drawable would take
        // up no space. The resource is loaded again on every call.
        drawable.setBounds(0, 0, mSize, mSize);
        return drawable;
    }
}
