/*
 * Full-screen image viewer built from the image_urls string array. initialize creates one
 * ImageView per URL, loads each through ImageLoader and wraps them in a ViewPager. It then jumps
 * to image_index, and the page listener keeps a counter such as 3/5 in mIndexTv. Tapping any image
 * closes the screen.
 */
package com.app.zsha.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.adapter.ViewPagerAdapter;
import com.app.library.utils.ImageLoader;
import com.app.zsha.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看大图：左右滑动浏览 image_urls 中的图片，从第 image_index 张开始，点图片关闭
 */
public class ImagePagerActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private TextView mIndexTv;
    /**
     * Total number of URLs, used as the counter's denominator; 0 when the extra is missing.
     */
    private int mCount;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.image_pager_activity);
    }

    @Override
    protected void findView() {
        mIndexTv = (TextView) findViewById(R.id.index_tv);
    }

    @Override
    protected void initialize() {
        String[] urls = getIntent().getStringArrayExtra("image_urls");
        // A missing extra yields an empty pager rather than a loop over null.
        if (urls == null) {
            urls = new String[0];
        }
        mCount = urls.length;
        ImageLoader imageLoader = new ImageLoader(this);
        List<View> views = new ArrayList<>();
        for (String url : urls) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(this);
            imageLoader.DisplayImage(url, imageView, null, false, false);
            views.add(imageView);
        }
        ViewPager pager = (ViewPager) findViewById(R.id.image_pager);
        pager.setAdapter(new ViewPagerAdapter(views));
        pager.addOnPageChangeListener(this);
        int index = getIntent().getIntExtra("image_index", 0);
        pager.setCurrentItem(index);
        // Called directly because the pager may not report a selection when the start page is
        // already current, e.g. index 0; with 5 URLs and index 2 the counter reads 3/5.
        onPageSelected(index);
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void onPageSelected(int position) {
        mIndexTv.setText((position + 1) + "/" + mCount);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
