/*
 * Extends the library's circle transform by drawing a ring over its output: the parent crops the
 * bitmap, then a stroked circle in the border colour is painted just inside the edge of the
 * result. getId folds the width and colour into the transform's id, so markers with different
 * rings are cached apart.
 */
package com.app.zsha.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.app.library.widget.recyclerview.GlideCircleTransform;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/**
 * Glide helpers for map markers.
 */
public final class GlideLoadBlueUtils {

    private GlideLoadBlueUtils() {
    }

    /**
     * Circle crop with a coloured ring of the given width (px) around it.
     */
    public static class GlideCircleTransformUtil extends GlideCircleTransform {
        private final int mBorderWidth;
        private final int mBorderColor;

        public GlideCircleTransformUtil(Context context, int borderWidth, int borderColor) {
            super(context);
            mBorderWidth = borderWidth;
            mBorderColor = borderColor;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            // The ring is painted directly onto the bitmap the parent returned.
            Bitmap result = super.transform(pool, source, outWidth, outHeight);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(mBorderWidth);
            paint.setColor(mBorderColor);
            float r = result.getWidth() / 2f;
            // The centre and radius come from the result's width alone. The stroke is centred on
            // the circle, so r - width/2 keeps the whole ring inside: width 4 on a 100 px result
            // draws radius 48.
            new Canvas(result).drawCircle(r, r, r - mBorderWidth / 2f, paint);
            return result;
        }

        @Override
        public String getId() {
            return getClass().getName() + mBorderWidth + mBorderColor;
        }
    }
}
