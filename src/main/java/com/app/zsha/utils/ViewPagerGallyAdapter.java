/*
 * Supplies ViewPager pages, one ImageView per NearbyCameraBean, showing the first device's picture
 * with a circular transform and a default head image while loading or on error.
 */
package com.app.zsha.utils;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.app.zsha.R;
import com.app.zsha.bean.NearbyCameraBean;
import com.bumptech.glide.Glide;

import java.util.List;

public class ViewPagerGallyAdapter extends PagerAdapter {
    
    private List<NearbyCameraBean> mImageIds;
    private Context mContext;

    public ViewPagerGallyAdapter(Context context, List<NearbyCameraBean> imageBeans){
        mContext = context;
        mImageIds = imageBeans;
    }
    
    @Override
    public int getCount() {
        return mImageIds.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so identity comparison is
        // enough.
        return view == object;
    }

    /**
     * Removes the ImageView that instantiateItem added for this position.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ImageView img = new ImageView(mContext);
        // Reads only the first device of each bean, so every bean needs at least one device entry.
        Glide.with(mContext)
                .load(mImageIds.get(position).getDevicelist().get(0).getPicx())
                .placeholder(R.drawable.com_default_head_ic)    //加载中默认显示图片
                .transform(new GlideLoadUtils.GlideCircleTransformUtil(mContext, 5, Color.parseColor("#ccffffff")))
                .error(R.drawable.com_default_head_ic)          //加载失败默认显示图片
                .into(img);
        // Padding is in raw pixels, not dp, so its on-screen size depends on screen density.
        img.setPadding(20, 80, 20, 80);
        ((ViewPager) container).addView(img);
        return img;
    }
}
