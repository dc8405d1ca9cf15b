/*
 * Image helpers: resolve a picked image's path, round a bitmap's corners with a radius tied to its
 * size, scale a bitmap by a factor, and write a bitmap to a timestamped JPEG. The saved file's
 * path is returned in a list. Path lookup for content uris goes through UriUtils.
 */
package com.app.zsha.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 拍照图片处理：取路径、圆角、按比例缩小、存为 JPEG 文件
 */
public class PictureUtil {

    public static String getPath_above19(Context context, Uri uri) {
        return UriUtils.getRealPathFromUri(context, uri);
    }

    public static String getFilePath_below19(Uri uri) {
        return uri.getPath();
    }

    public static Bitmap getRoundingBitmap(Bitmap bitmap) {
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The radius is a twentieth of the shorter side: 400×300 gives 15px.
        float radius = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 20f;
        canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
        // The rounded rect is drawn first as a mask. SRC_IN then keeps bitmap pixels only where
        // the mask is opaque, so swapping these steps loses the rounding.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return out;
    }

    /**
     * The bitmap scaled by scale (0-1), or null when it can't be scaled.
     */
    public static Bitmap compressSizePicture(String dir, String imagePath, Bitmap bitmap, float scale) {
        int width = Math.round(bitmap.getWidth() * scale);
        int height = Math.round(bitmap.getHeight() * scale);
        // 1000×800 at 0.5 gives 500×400. A tiny scale such as 0.0004 rounds a side of 1000 to 0,
        // which createScaledBitmap rejects, so null is returned.
        if (width <= 0 || height <= 0) {
            return null;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Saves the bitmap as a JPEG in dir; returns the saved file's path as the list to upload.
     */
    public static List<String> saveBitmapFile(Bitmap bitmap, String dir, boolean recycle) {
        List<String> paths = new ArrayList<>();
        // The name comes from the current time in milliseconds. If dir does not exist, opening the
        // stream fails and the list comes back empty.
        File file = new File(dir, "sign_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 90; try-with-resources closes the stream even if compress throws.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            paths.add(file.getAbsolutePath());
        } catch (IOException e) {
            // On failure the list stays empty, so callers get no path.
            e.printStackTrace();
        }
        if (recycle) {
            // The bitmap is recycled whether or not writing worked, so the caller must not draw it
            // afterwards.
            bitmap.recycle();
        }
        return paths;
    }
}
