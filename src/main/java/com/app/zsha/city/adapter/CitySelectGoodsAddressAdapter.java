/*
 * Shows saved addresses with name, phone and address, and turns a tap on a row into the screen's
 * result. The chosen CityAddressListBean is returned with RESULT_OK under the extra key
 * "extra:address_info", and the screen is then closed.
 */
package com.app.zsha.city.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.city.bean.CityAddressListBean;

public class CitySelectGoodsAddressAdapter extends BaseAbsAdapter<CityAddressListBean> {

    public CitySelectGoodsAddressAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder h;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.city_address_item, parent, false);
            h = new ViewHolder();
            h.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            h.phone_tv = (TextView) convertView.findViewById(R.id.phone_tv);
            h.address_tv = (TextView) convertView.findViewById(R.id.address_tv);
            convertView.setTag(h);
        } else {
            h = (ViewHolder) convertView.getTag();
        }
        final CityAddressListBean item = getItem(position);
        h.name_tv.setText(item.name);
        h.phone_tv.setText(item.phone);
        h.address_tv.setText(item.address);
        // Set on every bind so a recycled row captures the item now at this position, not the one
        // it first showed.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter must be built with an Activity as its context; any other Context
                // fails this cast on the first tap.
                Activity activity = (Activity) mContext;
                // The bean goes into the Intent as a Parcelable, so the receiver rebuilds it
                // through CityAddressListBean.CREATOR.
                activity.setResult(Activity.RESULT_OK, new Intent().putExtra("extra:address_info", item));
                activity.finish();
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        TextView name_tv;
        TextView phone_tv;
        TextView address_tv;
    }
}
