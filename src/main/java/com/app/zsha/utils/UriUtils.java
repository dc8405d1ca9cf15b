/*
 * Resolves a uri to a file path. File uris give their path directly, and others are looked up in
 * the MediaStore DATA column, falling back to uri.getPath().
 */
package com.app.zsha.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * The file path behind a picked image's uri.
 */
public class UriUtils {

    public static String getRealPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Only the DATA column is requested, so column 0 below is that column.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        }
        try {
            // An empty cursor falls back to the uri path, and finally closes the cursor on every
            // return.
            return cursor.moveToFirst() && cursor.getColumnCount() > 0 ? cursor.getString(0) : uri.getPath();
        } finally {
            cursor.close();
        }
    }
}
