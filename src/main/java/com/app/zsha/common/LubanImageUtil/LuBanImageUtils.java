package com.app.zsha.common.LubanImageUtil;

import android.content.Context;
import android.graphics.BitmapFactory;

/**
 * Image helpers used before uploading pictures.
 */
public class LuBanImageUtils {

    private static LuBanImageUtils sInstance;

    public static LuBanImageUtils get(Context context) {
        if (sInstance == null) {
            sInstance = new LuBanImageUtils();
        }
        return sInstance;
    }

    /**
     * Width and height in pixels of the image file, read from its header only; {0, 0} when the
     * file can't be decoded.
     */
    public int[] getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)};
    }
}
