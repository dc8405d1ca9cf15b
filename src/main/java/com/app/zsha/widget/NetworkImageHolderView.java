/*
 * A ConvenientBanner holder that makes one center-cropped ImageView per page and loads the item's
 * url into it with Glide.
 */
package com.app.zsha.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.app.zsha.bean.BananerBean;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;

/**
 * One banner page: the banner's picture loaded from its url.
 */
public class NetworkImageHolderView implements Holder<BananerBean> {

    private ImageView mImageView;

    @Override
    public View createView(Context context) {
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return mImageView;
    }

    @Override
    public void UpdateUI(Context context, int position, BananerBean data) {
        // Uses the ImageView made by createView, so createView must run first.
        Glide.with(context).load(data.url).into(mImageView);
    }
}
