/*
 * Binds manager rows, showing an avatar loaded by Glide and one display name, and reuses each
 * row's views through a holder kept in the tag.
 */
package com.app.zsha.city.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.city.bean.Manager;
import com.bumptech.glide.Glide;

public class CityCustomServiceAdapter extends BaseAbsAdapter<Manager> {

    public CityCustomServiceAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder h;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.city_custom_service_item, parent, false);
            h = new ViewHolder();
            h.avatar_iv = (ImageView) convertView.findViewById(R.id.avatar_iv);
            h.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            convertView.setTag(h);
        } else {
            h = (ViewHolder) convertView.getTag();
        }
        final Manager item = getItem(position);
        Glide.with(mContext).load(item.avatar).into(h.avatar_iv);
        // The nickname wins when set; a null or empty nickname falls back to the name. For
        // example, nickname "" with name "Li" shows "Li".
        h.name_tv.setText(TextUtils.isEmpty(item.nickname) ? item.name : item.nickname);
        return convertView;
    }

    private static class ViewHolder {
        ImageView avatar_iv;
        TextView name_tv;
    }
}
