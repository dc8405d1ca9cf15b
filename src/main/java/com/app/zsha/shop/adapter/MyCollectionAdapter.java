/*
 * Fills my_collection_item rows for followed items with a logo, a name and the follow time. No
 * view holder is kept, so each bind looks up the three views again on the new or recycled row.
 */
package com.app.zsha.shop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ImageLoader;
import com.app.zsha.R;
import com.app.zsha.shop.bean.CollectionItem;

/**
 * 我的关注列表：图片、名称、关注时间
 */
public class MyCollectionAdapter extends BaseAbsAdapter<CollectionItem> {
    /**
     * One loader per adapter, created from the adapter's context and reused for every row.
     */
    private final ImageLoader mImageLoader;

    public MyCollectionAdapter(Context context) {
        super(context);
        mImageLoader = new ImageLoader(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.my_collection_item, parent, false);
        }
        // A reused row keeps its earlier contents until the three set calls below overwrite them.
        CollectionItem item = getItem(position);
        mImageLoader.DisplayImage(item.logo, (ImageView) convertView.findViewById(R.id.logo_iv), null, false, false);
        ((TextView) convertView.findViewById(R.id.name_tv)).setText(item.name);
        ((TextView) convertView.findViewById(R.id.time_tv)).setText(item.add_time);
        return convertView;
    }
}
