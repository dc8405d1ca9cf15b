/*
 * Binds Shop entries into my_foot_item rows. The logo URL goes to one ImageLoader shared by every
 * row, and the name and description are set as text.
 */
package com.app.zsha.city.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ImageLoader;
import com.app.zsha.R;
import com.app.zsha.bean.Shop;

/**
 * 足迹列表：logo、名称、简介
 */
public class MyFootAdapter extends BaseAbsAdapter<Shop> {
    /**
     * Created once from the adapter's context and reused for every row.
     */
    private final ImageLoader mImageLoader;

    public MyFootAdapter(Context context) {
        super(context);
        mImageLoader = new ImageLoader(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // No holder is cached, so the three views are looked up again on every bind.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.my_foot_item, parent, false);
        }
        Shop shop = getItem(position);
        mImageLoader.DisplayImage(shop.logo, (ImageView) convertView.findViewById(R.id.logo_iv), null, false, false);
        ((TextView) convertView.findViewById(R.id.name_tv)).setText(shop.store_name);
        ((TextView) convertView.findViewById(R.id.desc_tv)).setText(shop.description);
        return convertView;
    }
}
