/*
 * Lazily creates one shared holder of the emoji table. The table is built once from two parallel
 * string arrays into an insertion-ordered key-to-id map. The prefix and delimiter accessors read
 * their strings from resources on each call. The text parser and the picker adapter both use this
 * table.
 */
package com.talnoza.labelchat.ui.activity.chatting.emoji.util;

import android.content.Context;
import android.content.res.Resources;

import com.talnoza.labelchat.R;

import java.util.LinkedHashMap;
import java.util.Map;

public class EmojiFace {
    private static EmojiFace sInstance;

    private final Context mContext;
    private final Map<String, String> mEmojiMap;

    private static synchronized void initInstance(Context context) {
        // The null check repeats under the lock so that concurrent first calls from getInstance
        // build only one instance.
        if (sInstance == null) {
            // The application context keeps the singleton from holding on to the activity that
            // first asked for it.
            sInstance = new EmojiFace(context.getApplicationContext());
        }
    }

    public static EmojiFace getInstance(Context context) {
        if (sInstance == null) {
            initInstance(context);
        }
        return sInstance;
    }

    private EmojiFace(Context context) {
        mContext = context;
        mEmojiMap = getEmojiMap();
    }

    private Map<String, String> getEmojiMap() {
        Map<String, String> map = new LinkedHashMap<String, String>();
        Resources resources = mContext.getResources();
        String[] face = resources.getStringArray(R.array.emoji_icon_map_key);
        String[] faceId = resources.getStringArray(R.array.emoji_icon_map_value);
        // Keys and ids pair by index, and entries past the shorter array are dropped. A duplicate
        // key keeps its first position but takes the later id.
        int minLen = Math.min(face.length, faceId.length);
        for (int i = 0; i < minLen; i++) {
            map.put(face[i], faceId[i]);
        }
        return map;
    }

    public Map<String, String> getFaceMap() {
        // Returns the live map, whose order the adapter's slicing depends on.
        return mEmojiMap;
    }

    public String getStaticFacePrefix() {
        return mContext.getResources().getString(R.string.emoji_icon_static_prefix);
    }

    @SuppressWarnings("unused")
    public String getDynamicFacePrefix() {
        return mContext.getResources().getString(R.string.emoji_icon_dynamic_prefix);
    }

    public String getParseStartString() {
        return mContext.getResources().getString(R.string.emoji_icon_parse_start_char);
    }

    public String getParseEndString() {
        return mContext.getResources().getString(R.string.emoji_icon_parse_end_char);
    }

    public String getFaceId(String key) {
        // Unknown keys give "" instead of null, so callers can always concatenate the result with
        // a prefix.
        return mEmojiMap.containsKey(key) ? mEmojiMap.get(key) : "";
    }

}
