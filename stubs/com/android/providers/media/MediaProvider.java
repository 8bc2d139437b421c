// Stands in for the phone's media provider (MediaStore, authority "media"): the pictures and videos of the
// phone's gallery, one row each (_data is the file's path), in a table per kind: content://media/<volume>/images/media
// and .../video/media, and a row of either as .../media/<id>. The host registers it and inserts into it.
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.List;

public class MediaProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        for (String kind : new String[]{"images", "video"}) {
            db.execSQL("CREATE TABLE " + kind + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
                    + " title TEXT, _size INTEGER, mime_type TEXT, date_added INTEGER, date_modified INTEGER,"
                    + " bucket_id TEXT, bucket_display_name TEXT, width INTEGER, height INTEGER, duration INTEGER)");
        }
        return true;
    }

    /** The table of the uri's kind, or null for one this stand-in does not keep. */
    private static String table(Uri uri) {
        List<String> s = uri.getPathSegments();
        return s.size() >= 3 && (s.get(1).equals("images") || s.get(1).equals("video")) ? s.get(1) : null;
    }

    /** A single row's uri (.../media/<id>) narrows the selection to it. */
    private static String where(Uri uri, String selection) {
        if (uri.getPathSegments().size() < 4) return selection;
        String one = "_id = " + ContentUris.parseId(uri);
        return selection == null ? one : "(" + selection + ") AND " + one;
    }

    @Override
    public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
        String t = table(uri);
        return t == null ? null : db.query(t, columns, where(uri, selection), args, null, null, order);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String t = table(uri);
        return t == null ? null : ContentUris.withAppendedId(uri, db.insert(t, null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        String t = table(uri);
        return t == null ? 0 : db.delete(t, where(uri, selection), args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        String t = table(uri);
        return t == null ? 0 : db.update(t, values, where(uri, selection), args);
    }
}
