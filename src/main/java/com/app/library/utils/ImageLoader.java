package com.app.library.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Loads network images into views (over Glide), showing the default image until one arrives and
 * when there is none.
 */
public class ImageLoader {
    private final Context mContext;
    private int mDefaultResId;

    public ImageLoader(Context context) {
        mContext = context.getApplicationContext();
    }

    public void setDefaultResId(int resId) {
        mDefaultResId = resId;
    }

    /**
     * @param loadingView  shown while the image loads, hidden after; may be null
     * @param busy         set while a list scrolls; the image loads all the same
     * @param useCache     keep the image in the caches
     */
    public void DisplayImage(String url, ImageView imageView, final View loadingView, boolean busy,
                             boolean useCache) {
        if (imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            if (mDefaultResId != 0) {
                imageView.setImageResource(mDefaultResId);
            }
            return;
        }
        DrawableRequestBuilder<String> request = Glide.with(mContext).load(url).dontAnimate();
        if (mDefaultResId != 0) {
            request = request.placeholder(mDefaultResId).error(mDefaultResId);
        }
        if (!useCache) {
            request = request.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            request = request.listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean first) {
                    loadingView.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                               boolean fromMemory, boolean first) {
                    loadingView.setVisibility(View.GONE);
                    return false;
                }
            });
        }
        request.into(imageView);
    }

    public void DisplayImageUnCache(String url, ImageView imageView) {
        DisplayImage(url, imageView, null, false, false);
    }
}
