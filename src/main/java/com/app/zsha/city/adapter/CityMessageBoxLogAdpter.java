/*
 * Binds log entries into rows of the shared message-box item layout, one row per entry, showing
 * title, description and a formatted time. getView inflates a row only when no recycled view is
 * offered. It caches the row's text views in a ViewHolder tag and rebinds every field from getItem
 * on each call.
 */
package com.app.zsha.city.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.oa.bean.OALogPeopleDetailsBean;
import com.app.zsha.oa.util.OATimeUtils;

public class CityMessageBoxLogAdpter extends BaseAbsAdapter<OALogPeopleDetailsBean> {

    public CityMessageBoxLogAdpter(Context context) {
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
        final OALogPeopleDetailsBean item = getItem(position);
        h.title_tv.setText(item.getTitle());
        h.content_tv.setText(item.getDescription());
        // The entry time is multiplied by 1000 in floating point and truncated to long before
        // formatting, so a value of 2.5 becomes 2500.
        h.time_tv.setText(OATimeUtils.getTime((long) (item.getTime() * 1000.0F), "yyyy-MM-dd HH:mm"));
        return convertView;
    }

    private static class ViewHolder {
        TextView title_tv;
        TextView content_tv;
        TextView time_tv;
    }
}
