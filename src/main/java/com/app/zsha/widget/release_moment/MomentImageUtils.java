/*
 * Turns an image Uri into a file path: file Uris and scheme-less Uris give their own path, others
 * are looked up in the DATA column, and the Uri's path is the fallback when no row comes back.
 */
package com.app.zsha.widget.release_moment;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 图片 Uri 转本地文件路径
 */
public class MomentImageUtils {

    public static String getImagePath(Uri uri, Context context) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        // try-with-resources closes the cursor on both the early return and the fall-through.
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        }
        return uri.getPath();
    }
}
