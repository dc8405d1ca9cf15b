/*
 * Shows customer pictures in a grid, each item being an image address loaded by OAImageLoader into
 * a plain ImageView.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.oa.util.OAImageLoader;

/**
 * 客户图片（地址）宫格
 */
public class OACRMCustomerPictureAdapter extends BaseAbsAdapter<String> {

    public OACRMCustomerPictureAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are reused directly as ImageViews; a new one is fixed at 200 by 200
        // pixels and center-cropped so every cell has the same size.
        ImageView view = (ImageView) convertView;
        if (view == null) {
            view = new ImageView(mContext);
            view.setLayoutParams(new AbsListView.LayoutParams(200, 200));
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        OAImageLoader.displayImage(getItem(position), view);
        return view;
    }
}
