/*
 * Always shows four fixed rows: order, news, mall and user messages. Until setData supplies a
 * bean, each row shows only its title. After that, each row's content text and count are read from
 * the bean by position, through two arrays kept in the same order as the titles.
 */
package com.app.zsha.city.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.city.bean.MessageBoxIndexBean;

/**
 * The message box overview: order, news, mall and user messages, each with its latest text and
 * unread count.
 */
public class CityMessageBoxAdpter extends BaseAdapter {

    /**
     * Its order must match the two arrays in getView, since all three share the position index.
     */
    private static final String[] TITLES = {"订单消息", "资讯消息", "商城消息", "用户消息"};
    private final LayoutInflater mInflater;
    /**
     * Null until setData, which also asks the list to redraw.
     */
    private MessageBoxIndexBean mInfo;

    public CityMessageBoxAdpter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setData(MessageBoxIndexBean info) {
        mInfo = info;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public String getItem(int position) {
        return TITLES[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.city_message_box_item, parent, false);
        }
        // These empty strings are what every row shows before data arrives.
        String content = "";
        String count = "";
        if (mInfo != null) {
            // Index 0 is order, 1 news, 2 store, 3 user; for example, position 2 reads store_msg
            // and store_count.
            String[] contents = {mInfo.order_msg, mInfo.news_msg, mInfo.store_msg, mInfo.user_msg};
            String[] counts = {mInfo.order_count, mInfo.news_count, mInfo.store_count, mInfo.user_count};
            content = contents[position];
            // The count is written into the layout's time slot, since this layout is shared with
            // the other message box lists.
            count = counts[position];
        }
        ((TextView) convertView.findViewById(R.id.title_tv)).setText(TITLES[position]);
        ((TextView) convertView.findViewById(R.id.content_tv)).setText(content);
        ((TextView) convertView.findViewById(R.id.time_tv)).setText(count);
        return convertView;
    }
}
