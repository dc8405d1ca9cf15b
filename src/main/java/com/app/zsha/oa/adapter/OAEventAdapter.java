/*
 * Shows news items in the shared notice row: publisher avatar, title, content, publisher name and
 * time, plus a new badge for unread items.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.oa.bean.OAEventsListBean;
import com.app.zsha.oa.util.OATimeUtils;
import com.app.zsha.utils.GlideUtil;

/**
 * 新闻列表：发布人头像、标题、内容、发布人与时间，未读时显示 new
 */
public class OAEventAdapter extends BaseAbsAdapter<OAEventsListBean> {

    public OAEventAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Unlike the comment and archive lists, the title and badge of this layout stay in use, so
        // nothing is hidden at inflation.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.oa_item_notice, parent, false);
        }
        OAEventsListBean bean = getItem(position);
        GlideUtil.loadRoundHead(mContext, bean.member_avatar, (ImageView) convertView.findViewById(R.id.item_avatar));
        ((TextView) convertView.findViewById(R.id.item_title)).setText(bean.title);
        ((TextView) convertView.findViewById(R.id.item_content)).setText(bean.content);
        ((TextView) convertView.findViewById(R.id.item_name)).setText(bean.member_name);
        ((TextView) convertView.findViewById(R.id.item_time)).setText(OATimeUtils.getTime(bean.time, "yyyy-MM-dd HH:mm"));
        // The badge is set on every bind and is visible only when is_new is 1, so a recycled row
        // never keeps the badge of its previous item.
        convertView.findViewById(R.id.item_new).setVisibility(bean.is_new == 1 ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
