package com.talnoza.labelchat.data;

import android.net.Uri;

public final class DataConstants {

    public static final String AUTHORITY = "com.talnoza.labelchat.push";

    // Columns: type, content (JSON), state (0 unread), datetime (ms).
    public static final class Push {
        public static final String TABLE = "push";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE);
    }
}
