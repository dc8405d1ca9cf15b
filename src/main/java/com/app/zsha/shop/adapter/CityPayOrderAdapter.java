/*
 * Binds StoreOrderList entries to city_message_box_item rows. The store name is the title, the
 * goods count is the content, and the total paid goes in the slot named time_tv. Rows are recycled
 * through a ViewHolder kept in the view tag.
 */
package com.app.zsha.shop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.city.bean.StoreOrderList;

public class CityPayOrderAdapter extends BaseAbsAdapter<StoreOrderList> {

    public CityPayOrderAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder h;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.city_message_box_item, parent, false);
            h = new ViewHolder();
            h.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
            h.content_tv = (TextView) convertView.findViewById(R.id.content_tv);
            h.time_tv = (TextView) convertView.findViewById(R.id.time_tv);
            convertView.setTag(h);
        } else {
            h = (ViewHolder) convertView.getTag();
        }
        final StoreOrderList item = getItem(position);
        h.title_tv.setText(item.store_name);
        // Three goods give "3件商品". A null goods_list shows empty text instead of failing on
        // size().
        h.content_tv.setText(item.goods_list == null ? "" : item.goods_list.size() + "件商品");
        // Here the time slot carries total_pay_amount, and no time is shown.
        h.time_tv.setText(item.total_pay_amount);
        return convertView;
    }

    private static class ViewHolder {
        TextView title_tv;
        TextView content_tv;
        TextView time_tv;
    }
}
