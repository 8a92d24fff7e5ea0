/*
 * Stores push records in one SQLite table and serves them through the content provider interface.
 * The uri argument is never used to choose a table, so every query, insert and delete works on the
 * push table. onCreate only builds the open helper. The database file is opened, or created, on
 * the first data call, and the helper's onCreate then makes the table with an autoincrement _id.
 */
package com.talnoza.labelchat.data;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

public class PushProvider extends ContentProvider {

    /**
     * Set in onCreate, which the platform runs before any data method, so those methods use it
     * without a null check.
     */
    private SQLiteOpenHelper mHelper;

    @Override
    public boolean onCreate() {
        mHelper = new SQLiteOpenHelper(getContext(), "labelchat.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + DataConstants.Push.TABLE + " (_id INTEGER PRIMARY KEY"
                        + " AUTOINCREMENT, type INTEGER, content TEXT, state INTEGER,"
                        + " datetime INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        // Grouping and having are passed as null, so callers can shape only the projection,
        // selection and sort order.
        return mHelper.getReadableDatabase().query(DataConstants.Push.TABLE, projection, selection,
                selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = mHelper.getWritableDatabase().insert(DataConstants.Push.TABLE, null, values);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return mHelper.getWritableDatabase().delete(DataConstants.Push.TABLE, selection,
                selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
