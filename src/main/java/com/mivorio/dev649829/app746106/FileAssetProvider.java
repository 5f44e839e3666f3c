/*
 * Content provider that serves files from the app's assets for content URIs. The URI path, minus
 * its leading slash, names the asset, which AssetManager.openFd opens. openAssetFile and
 * openTypedAssetFile return that descriptor, and query returns a single metadata row built from
 * the asset's length. Every URI is reported as image/jpeg, and the insert, update and delete
 * operations change nothing.
 */
package com.mivorio.dev649829.app746106;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.FileNotFoundException;
import java.io.IOException;

/** Serves files from the assets folder through content URIs. */
public class FileAssetProvider extends ContentProvider {

    /**
     * Set in onCreate; every open and query method depends on it.
     */
    private AssetManager assetManager;

    /**
     * Builds the error message from the app's string resource, with the URI filled in.
     */
    private static String buildOpenErrorMessage(Uri uri) {
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {return 0; }

    @Override
    public String getType(Uri uri) {
        // Fixed type for every URI, whatever the asset contains.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) { return null; }

    @Override
    public boolean onCreate() {
        assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // For a path of "/photos/a.jpg", this gives the asset name "photos/a.jpg".
        String filePath = uri.getPath().substring(1);
        if (filePath == null) {
            throw new FileNotFoundException(buildOpenErrorMessage(uri));
        }
        try {
            return assetManager.openFd(filePath);
        } catch (IOException e) {
            // An IOException from openFd, such as for a missing asset, surfaces as
            // FileNotFoundException, which this method's signature declares.
            throw new FileNotFoundException(buildOpenErrorMessage(uri));
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String modes) { return null; }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        String filePath = uri.getPath().substring(1);
        if (filePath == null) {
            throw new FileNotFoundException(buildOpenErrorMessage(uri));
        }
        try {
            return assetManager.openFd(filePath);
        } catch (IOException e) {
            throw new FileNotFoundException(buildOpenErrorMessage(uri));
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String filePath = uri.getPath().substring(1);
        // Stays 0 when the asset can't be opened, because the exception is swallowed.
        long len = 0;
        if (filePath != null) {
            try {
                AssetFileDescriptor assetFd = assetManager.openFd(filePath);
                if (assetFd != null) {
                    len = assetFd.getLength();
                    // The descriptor is opened only to read its length, then closed.
                    assetFd.close();
                }
            } catch (IOException e) {
            }
        }

        String[] cols;
        // The SIZE column is added only when a nonzero length is known, so a missing asset yields
        // three columns instead of four.
        if (len == 0) {
            cols = new String[]{MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
        } else {
            cols = new String[]{MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
        }
        MatrixCursor c = new MatrixCursor(cols);
        if (len == 0) {
            // DATA holds the last path segment, not a filesystem path.
            c.addRow(new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()});
        } else {
            c.addRow(new Object[]{uri.getLastPathSegment(), len, "image/jpeg", uri.getLastPathSegment()});
        }
        return c;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {	return 0; }
}
