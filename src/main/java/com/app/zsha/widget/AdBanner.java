/*
 * A ViewPager of center-cropped images backed by an internal copy of a Banner list; the adapter is
 * created once in the constructor and reads that list live. setBanners replaces the list and the
 * listener together, then refreshes the pager. A tap on any page passes the tapped view and the
 * whole current list, not the tapped item's index. Images are loaded through Glide as each page is
 * created.
 */
package com.app.zsha.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.zsha.bean.Banner;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Swipeable banner pictures; a tap hands on the whole banner list.
 */
public class AdBanner extends ViewPager {

    /**
     * Owned by this view; setBanners clears and refills it rather than keeping the caller's list.
     */
    private final ArrayList<Banner> mBanners = new ArrayList<>();
    private OnBannerClickListener mListener;

    public AdBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mBanners.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView iv = new ImageView(getContext());
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Banner banner = mBanners.get(position);
                // Uses x2 when img is null or empty.
                Glide.with(getContext()).load(TextUtils.isEmpty(banner.img) ? banner.x2 : banner.img).into(iv);
                iv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            // The live list is passed, so a listener that keeps it will see later
                            // setBanners changes.
                            mListener.onClick(v, mBanners);
                        }
                    }
                });
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page, so new
                // images show even when the count stays the same.
                return POSITION_NONE;
            }
        });
    }

    public void setBanners(List<Banner> banners, OnBannerClickListener listener) {
        // A null list leaves the pager empty but still sets the listener.
        mBanners.clear();
        if (banners != null) {
            mBanners.addAll(banners);
        }
        mListener = listener;
        getAdapter().notifyDataSetChanged();
    }

    public interface OnBannerClickListener {
        void onClick(View view, ArrayList<Banner> banners);
    }
}
