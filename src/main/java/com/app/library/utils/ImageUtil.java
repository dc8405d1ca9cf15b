package com.app.library.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusMessage;
import com.app.library.utils.event_utils.EventBusUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageUtil {
    private static final String ALBUM = "zsha";

    /**
     * Writes the bitmap to a file and returns its path, or null. format 0 is PNG, 1 JPEG. With
     * inCache the file goes to the app's cache (files to upload), else to the album folder
     * Pictures/zsha. dir, when given, is the folder instead.
     */
    public static String saveBitmap(Context context, Bitmap bitmap, int format, String dir, String fileName,
                                    boolean inCache) {
        if (bitmap == null) {
            return null;
        }
        File folder = dir != null ? new File(dir) : inCache ? cacheDir(context) : albumDir(context);
        folder.mkdirs();
        File file = new File(folder, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format == 1 ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 90, out);
        } catch (IOException e) {
            LogUtil.error(ImageUtil.class, "saveBitmap: " + e.getMessage());
            return null;
        }
        if (!inCache) {
            scan(context, file);
        }
        return file.getAbsolutePath();
    }

    /**
     * A PNG with a fresh name in the app's cache.
     */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        return saveBitmap(context, bitmap, 0, null, System.currentTimeMillis() + ".png", true);
    }

    /**
     * Saves a JPEG in the album folder Pictures/zsha; with notify the gallery is told of it, and
     * the app too (UP_PHOTO with the saved file's uri, as a screen showing the camera's shot takes it).
     */
    public static String saveImageToPhotos(Context context, Bitmap bitmap, boolean notify) {
        if (bitmap == null) {
            return null;
        }
        String path = saveBitmap(context, bitmap, 1, albumDir(context).getAbsolutePath(),
                System.currentTimeMillis() + ".jpg", true);
        if (path != null && notify) {
            scan(context, new File(path));
            EventBusUtils.post(new EventBusMessage(EventBusConfig.UP_PHOTO, "file://" + path));
        }
        return path;
    }

    /**
     * Downloads an image; call it off the main thread. Null when it can't be had.
     */
    public static Bitmap returnBitmap(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            try (InputStream in = conn.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            LogUtil.error(ImageUtil.class, "returnBitmap: " + e.getMessage());
            return null;
        }
    }

    private static File cacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }

    private static File albumDir(Context context) {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return pictures != null ? new File(pictures, ALBUM) : new File(context.getFilesDir(), ALBUM);
    }

    private static void scan(Context context, File file) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
