/*
 * List adapter that fills the shared comm_simple_item layout with an announcement's title, content
 * and time. ViewHolder.get fetches each child view by id.
 */
package com.app.zsha.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.bean.Announcement;
import com.app.zsha.widget.ViewHolder;

/**
 * 公告列表：标题、正文和时间
 */
public class CommunicationAnnAdapter extends BaseAbsAdapter<Announcement> {

    public CommunicationAnnAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.comm_simple_item, parent, false);
            // The shared layout carries an avatar that announcements do not use, so it is hidden
            // once when the row is first inflated, and recycled rows keep it hidden.
            convertView.findViewById(R.id.avatar_iv).setVisibility(View.GONE);
        }
        Announcement item = getItem(position);
        ((TextView) ViewHolder.get(convertView, R.id.title_tv)).setText(item.title);
        ((TextView) ViewHolder.get(convertView, R.id.content_tv)).setText(item.content);
        ((TextView) ViewHolder.get(convertView, R.id.time_tv)).setText(item.time);
        return convertView;
    }
}
