/*
 * Binds address rows with name, phone, address and a default-address checkbox. It sends three row
 * actions, set default, edit and delete, to the hosting address-management activity. Because of
 * this, the adapter only works when built with that activity as its context. The list's data is
 * not changed here; any change must come from the activity.
 */
package com.app.zsha.city.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.city.activity.CityManageGoodsAddressActivity;
import com.app.zsha.city.bean.CityAddressListBean;

public class CityManageGoodsAddressAdapter extends BaseAbsAdapter<CityAddressListBean> {

    public CityManageGoodsAddressAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder h;
        if (convertView == null) {
            // Inflated only when no recycled row is given; the holder set here is read back for
            // every later bind of that row.
            convertView = mInflater.inflate(R.layout.city_manage_address_item, parent, false);
            h = new ViewHolder();
            h.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            h.phone_tv = (TextView) convertView.findViewById(R.id.phone_tv);
            h.address_tv = (TextView) convertView.findViewById(R.id.address_tv);
            h.default_cb = (CheckBox) convertView.findViewById(R.id.default_cb);
            h.edit_tv = (TextView) convertView.findViewById(R.id.edit_tv);
            h.delete_tv = (TextView) convertView.findViewById(R.id.delete_tv);
            convertView.setTag(h);
        } else {
            h = (ViewHolder) convertView.getTag();
        }
        final CityAddressListBean item = getItem(position);
        h.name_tv.setText(item.name);
        h.phone_tv.setText(item.phone);
        h.address_tv.setText(item.address);
        // Only the exact string "1" checks the box; null, "0" or "true" leave it unchecked.
        h.default_cb.setChecked("1".equals(item.is_default));
        // Throws ClassCastException when the adapter was built with any other context.
        final CityManageGoodsAddressActivity activity = (CityManageGoodsAddressActivity) mContext;
        // A click toggles the box on screen at once, and it shows that state until the activity
        // reloads the data and this bind runs again.
        h.default_cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.setDefaultAddress(item.address_id);
            }
        });
        h.edit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the whole bean, since editing needs every field rather than just the id.
                activity.editAddress(item);
            }
        });
        h.delete_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.deleAddress(item.address_id);
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        TextView name_tv;
        TextView phone_tv;
        TextView address_tv;
        CheckBox default_cb;
        TextView edit_tv;
        TextView delete_tv;
    }
}
