/*
 * Binds news messages into the message-box row, with an option fixed at construction that hides
 * the time column. getView recycles rows via the ViewHolder tag and writes message title and
 * content on every call. The time view receives either the formatted add time or empty text,
 * depending on the flag.
 */
package com.app.zsha.city.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.bean.NewsMessage;
import com.app.zsha.oa.util.OATimeUtils;

public class CityMessageBoxOrderMessageListAdpter extends BaseAbsAdapter<NewsMessage> {

    /**
     * Set once in the constructor and read on every bind; false blanks the time view of all rows.
     */
    private boolean mShowTime;

    public CityMessageBoxOrderMessageListAdpter(Context context, boolean showTime) {
        super(context);
        mShowTime = showTime;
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
        final NewsMessage item = getItem(position);
        h.title_tv.setText(item.message_title);
        h.content_tv.setText(item.content);
        // With mShowTime false the empty string is written and getTime is not called at all.
        h.time_tv.setText(mShowTime ? OATimeUtils.getTime(item.add_time, "yyyy-MM-dd HH:mm") : "");
        return convertView;
    }

    private static class ViewHolder {
        TextView title_tv;
        TextView content_tv;
        TextView time_tv;
    }
}
