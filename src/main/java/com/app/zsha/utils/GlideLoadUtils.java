/*
 * Wraps Glide loads into ImageViews: plain loads that use one drawable as both placeholder and
 * error image, a circle crop, a rounded-corner crop with the default head drawable, and a
 * square-to-circle transform with a border ring. The plain loads go through an eagerly created
 * shared instance, while the shaped loads are static.
 */
package com.app.zsha.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.app.library.widget.recyclerview.GlideCircleTransform;
import com.app.zsha.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * 图片加载：占位图、圆形（无边框）与带边框的圆形
 */
public class GlideLoadUtils {

    private static final GlideLoadUtils INSTANCE = new GlideLoadUtils();

    public static GlideLoadUtils getInstance() {
        return INSTANCE;
    }

    public void glideLoad(Context context, String url, ImageView imageView, int placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    public void glideLoad(Fragment fragment, String url, ImageView imageView, int placeholder) {
        // Skips the load while the fragment has no activity, because Glide cannot start a load for
        // a fragment that is not attached.
        if (fragment.getActivity() != null) {
            Glide.with(fragment).load(url).placeholder(placeholder).error(placeholder).into(imageView);
        }
    }

    public static void LoadCircleNobordImage(Context context, String url, ImageView imageView, int placeholder) {
        Glide.with(context).load(url).transform(new GlideCircleTransform(context)).placeholder(placeholder)
                .error(placeholder).into(imageView);
    }

    /** 圆角图片，radius 单位 dp */
    public static void showRoundImageView(Context context, String url, ImageView imageView, int radius) {
        // CenterCrop runs before GlideRoundTransform, so the latter receives the centre-cropped
        // bitmap.
        Glide.with(context).load(url).transform(new CenterCrop(context), new GlideRoundTransform(context, radius))
                .placeholder(R.drawable.com_default_head_ic).error(R.drawable.com_default_head_ic).into(imageView);
    }

    /** 圆形图片加一圈边框 */
    public static class GlideCircleTransformUtil extends BitmapTransformation {
        private final Paint borderPaint;
        private final float borderWidth;

        public GlideCircleTransformUtil(Context context, int borderWidth, int borderColor) {
            super(context);
            this.borderWidth = borderWidth;
            borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setColor(borderColor);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderWidth);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            // Takes the centred square of the shorter side: a 300x200 source gives the 200x200
            // square that starts at x = 50, y = 0.
            int size = Math.min(source.getWidth(), source.getHeight());
            Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - size) / 2,
                    (source.getHeight() - size) / 2, size, size);
            // The output is size x size, matching the cropped square.
            Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(square, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            float r = size / 2f;
            // The shader fills the full circle with the square image. The border then goes over
            // its edge at r - borderWidth/2 so the stroke stays inside: size 200 with width 6
            // gives radius 97.
            canvas.drawCircle(r, r, r, paint);
            canvas.drawCircle(r, r, r - borderWidth / 2, borderPaint);
            return result;
        }

        @Override
        public String getId() {
            // Width and colour are part of the id, so versions with different borders are cached
            // apart.
            return getClass().getName() + borderWidth + borderPaint.getColor();
        }
    }
}
