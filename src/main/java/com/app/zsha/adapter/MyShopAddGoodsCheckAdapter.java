/*
 * Lists goods categories by name in a popup row layout, caching the single text view in each row's
 * tag.
 */
package com.app.zsha.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.bean.GoodsClass;

public class MyShopAddGoodsCheckAdapter extends BaseAbsAdapter<GoodsClass> {

    public MyShopAddGoodsCheckAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder h;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.city_popup_more_item, parent, false);
            h = new ViewHolder();
            h.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            convertView.setTag(h);
        } else {
            h = (ViewHolder) convertView.getTag();
        }
        final GoodsClass item = getItem(position);
        // Only the category name is bound, and it replaces whatever a reused row showed before.
        h.name_tv.setText(item.gc_name);
        return convertView;
    }

    private static class ViewHolder {
        TextView name_tv;
    }
}
