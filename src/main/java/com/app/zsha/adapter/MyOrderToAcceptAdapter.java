/*
 * Shows orders waiting for acceptance in the city order row layout, with store name, order number,
 * amount and add time. It binds the same fields in the same way as the general order list.
 */
package com.app.zsha.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.shop.bean.Order;

public class MyOrderToAcceptAdapter extends BaseAbsAdapter<Order> {

    public MyOrderToAcceptAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder h;
        // Views are resolved once per inflated row and cached in its tag, so reused rows skip the
        // lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.city_order_item, parent, false);
            h = new ViewHolder();
            h.store_tv = (TextView) convertView.findViewById(R.id.store_tv);
            h.sn_tv = (TextView) convertView.findViewById(R.id.sn_tv);
            h.amount_tv = (TextView) convertView.findViewById(R.id.amount_tv);
            h.detail_tv = (TextView) convertView.findViewById(R.id.detail_tv);
            convertView.setTag(h);
        } else {
            // The tag is cast without a check, so any reused row passed back here must have been
            // built by this adapter.
            h = (ViewHolder) convertView.getTag();
        }
        final Order item = getItem(position);
        h.store_tv.setText(item.store_name);
        h.sn_tv.setText(item.order_sn);
        h.amount_tv.setText(item.order_amount);
        // The detail slot holds the order's add time unchanged.
        h.detail_tv.setText(item.add_time);
        return convertView;
    }

    private static class ViewHolder {
        TextView store_tv;
        TextView sn_tv;
        TextView amount_tv;
        TextView detail_tv;
    }
}
