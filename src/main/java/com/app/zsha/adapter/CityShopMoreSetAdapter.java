/*
 * Inflates one text row per string for a popup menu, reusing the recycled view and setting its
 * label from the item at that position.
 */
package com.app.zsha.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;

/**
 * 右上角“更多”弹出菜单的文字项
 */
public class CityShopMoreSetAdapter extends BaseAbsAdapter<String> {

    public CityShopMoreSetAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are, since each row only needs its text reset.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.city_shop_more_set_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.name_tv)).setText(getItem(position));
        return convertView;
    }
}
