/*
 * Binds each announcement to a notice row showing title, content, author and a formatted time. The
 * avatar is hidden, and the new mark shows only for unread items.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.oa.bean.OAAnnouncementListBean;
import com.app.zsha.oa.util.OATimeUtils;

/**
 * 公告列表：标题、内容、作者与时间，未读时显示 new
 */
public class AnnouncementAdapter extends BaseAbsAdapter<OAAnnouncementListBean.Data> {

    public AnnouncementAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.oa_item_notice, parent, false);
            // The avatar is hidden once, when the row is inflated. Rows recycled within this list
            // keep it hidden.
            convertView.findViewById(R.id.item_avatar).setVisibility(View.GONE);
        }
        OAAnnouncementListBean.Data bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.item_title)).setText(bean.title);
        ((TextView) convertView.findViewById(R.id.item_content)).setText(bean.content);
        ((TextView) convertView.findViewById(R.id.item_name)).setText(bean.author);
        ((TextView) convertView.findViewById(R.id.item_time)).setText(OATimeUtils.getTime(bean.time, "yyyy-MM-dd HH:mm"));
        // Set on every bind, so a recycled row never keeps another item's mark; only is_new 1
        // shows it.
        convertView.findViewById(R.id.item_new).setVisibility(bean.is_new == 1 ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
