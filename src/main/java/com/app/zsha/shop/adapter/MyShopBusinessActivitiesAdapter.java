/*
 * Lists spend-and-save offers as single text rows in city_popup_more_item. A cached ViewHolder
 * holds the one TextView.
 */
package com.app.zsha.shop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.shop.bean.BusinessActivitiesAddPrenfent;

public class MyShopBusinessActivitiesAdapter extends BaseAbsAdapter<BusinessActivitiesAddPrenfent> {

    public MyShopBusinessActivitiesAdapter(Context context) {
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
        final BusinessActivitiesAddPrenfent item = getItem(position);
        // Writes each offer as 满{full}减{reduce}, so full 100 and reduce 10 give "满100减10".
        h.name_tv.setText("满" + item.full + "减" + item.reduce);
        return convertView;
    }

    private static class ViewHolder {
        TextView name_tv;
    }
}
