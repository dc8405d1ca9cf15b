/*
 * Binds messages into a ListView row with avatar, title, body and time, inflating a row only when
 * none is recycled.
 */
package com.app.zsha.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ImageLoader;
import com.app.zsha.R;
import com.app.zsha.bean.MyMessage;

/**
 * 消息列表：头像、标题、内容、时间
 */
public class MyMessageAdapter extends BaseAbsAdapter<MyMessage> {
    private final ImageLoader mImageLoader;

    public MyMessageAdapter(Context context) {
        super(context);
        mImageLoader = new ImageLoader(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Views are looked up with findViewById on each bind rather than through a holder. Every
        // field is reset, so a reused row shows only the current message.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.my_message_item, parent, false);
        }
        MyMessage message = getItem(position);
        // The last DisplayImage flag is false here, while the group, fans, friend and member lists
        // pass true.
        mImageLoader.DisplayImage(message.avatar, (ImageView) convertView.findViewById(R.id.avatar_iv), null, false, false);
        ((TextView) convertView.findViewById(R.id.title_tv)).setText(message.message_title);
        ((TextView) convertView.findViewById(R.id.body_tv)).setText(message.message_body);
        ((TextView) convertView.findViewById(R.id.time_tv)).setText(message.message_time);
        return convertView;
    }
}
