/*
 * Fills the shared simple row layout with each announcement's publisher nickname, content, time
 * and avatar in a ListView adapter. Rows are inflated once and then reused through convertView.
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
import com.app.zsha.bean.GroupAnnouncementBean;
import com.app.zsha.widget.ViewHolder;

/**
 * 群公告列表：发布人、内容和时间
 */
public class GroupAnnouncementListAdapter extends BaseAbsAdapter<GroupAnnouncementBean> {
    private final ImageLoader mImageLoader;

    public GroupAnnouncementListAdapter(Context context) {
        super(context);
        mImageLoader = new ImageLoader(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a null convertView triggers inflation. Recycled rows are overwritten field by field
        // below.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.comm_simple_item, parent, false);
        }
        // Every field is set on every call, so a reused row never keeps the previous
        // announcement's text or image.
        GroupAnnouncementBean bean = getItem(position);
        ((TextView) ViewHolder.get(convertView, R.id.title_tv)).setText(bean.nickname);
        ((TextView) ViewHolder.get(convertView, R.id.content_tv)).setText(bean.content);
        ((TextView) ViewHolder.get(convertView, R.id.time_tv)).setText(bean.time);
        mImageLoader.DisplayImage(bean.avatar, (ImageView) ViewHolder.get(convertView, R.id.avatar_iv), null, false, true);
        return convertView;
    }
}
