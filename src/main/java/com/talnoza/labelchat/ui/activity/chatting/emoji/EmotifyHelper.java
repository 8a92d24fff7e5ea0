/*
 * Finds emoji keys inside a Spannable and covers each recognized key with an image span sized to
 * the text. A key is the text from the start delimiter up to the next end delimiter, and EmojiFace
 * supplies both delimiters. The scan is a single left-to-right pass. A start delimiter seen while
 * a key is open restarts the key at that position. getStaticImageSpan turns a key into a face id
 * and then into a drawable resource, and it returns null when no drawable matches.
 */
package com.talnoza.labelchat.ui.activity.chatting.emoji;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;

import com.talnoza.labelchat.ui.activity.chatting.emoji.util.EmojiFace;
import com.talnoza.labelchat.ui.activity.chatting.emoji.util.StaticImageSpan;

final class EmotifyHelper {

    public static void emotify(Context context, Spannable sequence, int textSize) {
        // The application context is used for both the EmojiFace singleton and the resource
        // lookups.
        context = context.getApplicationContext();
        final EmojiFace emojiFace = EmojiFace.getInstance(context);
        final String startString = emojiFace.getParseStartString();
        final String endString = emojiFace.getParseEndString();
        final int startLen = startString.length();
        final int endLen = endString.length();
        final int length = sequence.length();
        int startIndex = -1;
        int endIndex;
        boolean inKey = false;

        if (length <= 0) {
            return;
        }

        for (int i = 0; i < length; i++) {
            // The start check runs before the end check. For example, with one-character
            // delimiters S and E, "xSabE" opens at 1 and closes at 4. The key is then "SabE",
            // covering indices 1 to 5 exclusive.
            if (sequence.subSequence(i, i + startLen).toString().equals(startString)) {
                startIndex = i;
                inKey = true;
                continue;
            }

            if (inKey) {
                if (sequence.subSequence(i, i + endLen).toString().equals(endString)) {
                    // endIndex is exclusive and includes the end delimiter, so the span covers
                    // both delimiters and the text between them.
                    endIndex = i + endLen;
                    final String emotifyKey = sequence.subSequence(startIndex, endIndex)
                            .toString();
                    final DynamicDrawableSpan imageSpan = getStaticImageSpan(context, emojiFace,
                            emotifyKey, textSize);
                    // Keys with no matching drawable stay as plain text, but the scan still closes
                    // them.
                    if (imageSpan != null) {
                        sequence.setSpan(imageSpan, startIndex, endIndex,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    inKey = false;
                    startIndex = -1;
                }
            }
        }
    }

    private static DynamicDrawableSpan getStaticImageSpan(Context context, EmojiFace emojiFace,
                                                          String emotifyKey, int textSize) {
        DynamicDrawableSpan imageSpan = null;
        final String packageName = context.getPackageName();
        final Resources resources = context.getResources();
        final String emotifyId = emojiFace.getFaceId(emotifyKey);
        // An unknown key gets "" from getFaceId, so the name looked up is the bare prefix.
        // getIdentifier returns 0 when nothing matches, which yields a null span.
        final int resId = resources.getIdentifier(emojiFace.getStaticFacePrefix() + emotifyId,
                "drawable", packageName);
        if (resId > 0) {
            imageSpan = new StaticImageSpan(context, resId, textSize);
        }
        return imageSpan;
    }
}
