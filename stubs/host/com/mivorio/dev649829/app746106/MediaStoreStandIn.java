package com.mivorio.dev649829.app746106;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Host stand-in for the system's MediaStore provider (authority "media"), test classpath only.
 * Robolectric's own fake refuses to insert _data, which a device allows to apps of this target
 * SDK. Keeps rows of _id and _data in memory and answers the "_data=? " lookup and the insert
 * that the wallpaper export makes. Register it with Robolectric.setupContentProvider.
 */
public class MediaStoreStandIn extends ContentProvider {

    private final List<String> paths = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        for (int i = 0; i < paths.size(); i++) {
            // Matches only selectionArgs[0] against _data and ignores the selection text, which
            // the system provider applies.
            if (selectionArgs == null || paths.get(i).equals(selectionArgs[0])) {
                Object[] row = new Object[projection.length];
                for (int column = 0; column < projection.length; column++) {
                    row[column] = MediaStore.MediaColumns._ID.equals(projection[column]) ? (Object) (i + 1) : paths.get(i);
                }
                cursor.addRow(row);
            }
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        paths.add(values.getAsString(MediaStore.MediaColumns.DATA));
        return ContentUris.withAppendedId(uri, paths.size());
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
