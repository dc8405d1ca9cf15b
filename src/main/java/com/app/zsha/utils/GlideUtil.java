/*
 * Static helpers that start Glide 3 requests into an ImageView: plain loads, a circular head,
 * rounded corners, a forced size and a blurred background. Most URL loads use one default-head
 * drawable as placeholder, and several use it as the error image too. The shaping is done by
 * BitmapTransformation objects, including the nested BlurTransform.
 */
package com.app.zsha.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.app.library.widget.recyclerview.GlideCircleTransform;
import com.app.zsha.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * 图片加载（Glide 3）
 */
public class GlideUtil {

    public static void load(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).placeholder(R.drawable.com_default_head_ic)
                .error(R.drawable.com_default_head_ic).into(imageView);
    }

    public static void load(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).into(imageView);
    }

    /** 圆形头像 */
    public static void loadRoundHead(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).transform(new GlideCircleTransform(context))
                .placeholder(R.drawable.com_default_head_ic).error(R.drawable.com_default_head_ic).into(imageView);
    }

    /** 圆角图片，radius 单位 dp */
    public static void getImageViewRound(Context context, ImageView imageView, String url, int radius) {
        // CenterCrop runs first, so the corners are rounded on the already cropped bitmap that
        // fills the view.
        Glide.with(context).load(url).transform(new CenterCrop(context), new GlideRoundTransform(context, radius))
                .placeholder(R.drawable.com_default_head_ic).error(R.drawable.com_default_head_ic).into(imageView);
    }

    /** 圆角图片，radius 单位 px */
    public static void loadRoundFour(Context context, ImageView imageView, String url, int radius) {
        // Converts the pixel radius to dp, and getImageViewRound turns it back into pixels: 12px
        // at density 3 gives 4dp, then 12px. Rounding to whole dp can shift other values: 10px at
        // density 3 becomes 3dp, then 9px.
        float density = context.getResources().getDisplayMetrics().density;
        getImageViewRound(context, imageView, url, Math.round(radius / density));
    }

    /** 按宽度加载，高度随比例 */
    public static void loadWidthHeight(Context context, String url, ImageView imageView, int width, Integer height) {
        // A null height passes Target.SIZE_ORIGINAL for that side instead of a fixed pixel size.
        Glide.with(context).load(url).override(width, height == null ? com.bumptech.glide.request.target.Target.SIZE_ORIGINAL : height)
                .placeholder(R.drawable.com_default_head_ic).into(imageView);
    }

    /** 模糊背景 */
    public static void setBlur(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).transform(new BlurTransform(context)).into(imageView);
    }

    /**
     * Cheap blur: shrinking to a sixteenth and stretching back with filtering smears the detail,
     * and the result keeps the source size.
     */
    private static class BlurTransform extends BitmapTransformation {
        BlurTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            // Math.max keeps each side at least 1px, because createScaledBitmap rejects zero
            // sizes: an 800×600 source becomes 50×37, and a 10px-wide one becomes 1px wide.
            int w = Math.max(1, source.getWidth() / 16), h = Math.max(1, source.getHeight() / 16);
            Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
            return Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
        }

        @Override
        public String getId() {
            // The transform has no parameters, so the class name alone is enough as the cache key.
            return getClass().getName();
        }
    }
}
