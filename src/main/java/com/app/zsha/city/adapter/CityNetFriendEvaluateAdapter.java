/*
 * Binds comments into city_comment_item rows with an avatar image, nickname, content and formatted
 * add time. getView inflates and tags a ViewHolder only for a null convertView. On each call it
 * starts a Glide load of the avatar into the cached ImageView and rewrites the three text views.
 */
package com.app.zsha.city.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.oa.util.OATimeUtils;
import com.app.zsha.shop.bean.Comment;
import com.bumptech.glide.Glide;

public class CityNetFriendEvaluateAdapter extends BaseAbsAdapter<Comment> {

    public CityNetFriendEvaluateAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder h;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.city_comment_item, parent, false);
            h = new ViewHolder();
            h.avatar_iv = (ImageView) convertView.findViewById(R.id.avatar_iv);
            h.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            h.content_tv = (TextView) convertView.findViewById(R.id.content_tv);
            h.time_tv = (TextView) convertView.findViewById(R.id.time_tv);
            convertView.setTag(h);
        } else {
            h = (ViewHolder) convertView.getTag();
        }
        final Comment item = getItem(position);
        // Glide loads asynchronously using the inherited context; calling into() on a recycled
        // ImageView replaces any earlier request for it, so a reused row does not end up with the
        // previous comment's avatar.
        Glide.with(mContext).load(item.avatar).into(h.avatar_iv);
        h.name_tv.setText(item.nickname);
        h.content_tv.setText(item.content);
        h.time_tv.setText(OATimeUtils.getTime(item.add_time, "yyyy-MM-dd HH:mm"));
        return convertView;
    }

    private static class ViewHolder {
        ImageView avatar_iv;
        TextView name_tv;
        TextView content_tv;
        TextView time_tv;
    }
}
