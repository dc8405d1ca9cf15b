/*
 * A Glide transformation that blurs a bitmap by shrinking it by radius and scaling it back up with
 * filtering.
 */
package com.app.zsha.widget;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide 模糊变换：先缩小 radius 倍再放大回原尺寸
 */
public class BlurTransformation extends BitmapTransformation {

    private final int radius;

    public BlurTransformation(Context context, int radius) {
        super(context);
        // Clamped to at least 1, so a radius of 0 or less cannot divide by zero.
        this.radius = Math.max(1, radius);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // For example, a 400x300 bitmap with radius 8 shrinks to 50x37 and then stretches back to
        // 400x300. Each side is at least 1 pixel, and outWidth and outHeight are not used.
        Bitmap small = Bitmap.createScaledBitmap(toTransform, Math.max(1, toTransform.getWidth() / radius),
                Math.max(1, toTransform.getHeight() / radius), true);
        return Bitmap.createScaledBitmap(small, toTransform.getWidth(), toTransform.getHeight(), true);
    }

    @Override
    public String getId() {
        // The cache key includes the radius, so different blur strengths are cached separately.
        return "BlurTransformation" + radius;
    }
}
