/*
 * Opens ImagePagerActivity on a list of image urls at a start index, sent as the image_urls and
 * image_index extras, and turns Base64 text into a Bitmap.
 */
package com.app.zsha.oa.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.app.zsha.activity.ImagePagerActivity;

import java.util.Collections;
import java.util.List;

/**
 * 图片工具：查看大图，Base64 字符串转位图
 */
public class OAImageUtils {

    public static void lookImages(Context context, int position, List<String> urls) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        // The list goes into the Intent as a String array.
        intent.putExtra("image_urls", urls.toArray(new String[0]));
        intent.putExtra("image_index", position);
        context.startActivity(intent);
    }

    public static void lookImage(Context context, String url) {
        // A single image is shown as a one-item list at index 0.
        lookImages(context, 0, Collections.singletonList(url));
    }

    public static Bitmap string2Bitmap(String string) {
        try {
            byte[] bytes = Base64.decode(string, Base64.DEFAULT);
            // decodeByteArray returns null when the bytes are not a decodable image, so null
            // covers that case as well as bad Base64.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
