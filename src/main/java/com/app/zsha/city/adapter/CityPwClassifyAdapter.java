/*
 * Lists store categories by class_name in the city_popup_more_item layout, the same row layout the
 * other popup adapters here use. The name view is cached in a holder stored as the row's tag.
 */
package com.app.zsha.city.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.city.bean.StoreClasses;

public class CityPwClassifyAdapter extends BaseAbsAdapter<StoreClasses> {

    public CityPwClassifyAdapter(Context context) {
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
        final StoreClasses item = getItem(position);
        // Only class_name is shown; class_id is not read here.
        h.name_tv.setText(item.class_name);
        return convertView;
    }

    private static class ViewHolder {
        TextView name_tv;
    }
}
