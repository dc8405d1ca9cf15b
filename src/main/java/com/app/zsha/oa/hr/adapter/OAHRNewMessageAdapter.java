/*
 * Binds recruitment messages into the shared row layout: the sender's avatar, name, message
 * content and time added. Each field is rebound on every call, so recycled rows carry nothing
 * over.
 */
package com.app.zsha.oa.hr.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.oa.hr.bean.OAHRMessageBean;
import com.app.zsha.utils.GlideUtil;

/**
 * 招聘新消息
 */
public class OAHRNewMessageAdapter extends BaseAbsAdapter<OAHRMessageBean> {

    public OAHRNewMessageAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is passed in.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_oa_hr_row, parent, false);
        }
        OAHRMessageBean item = getItem(position);
        // The avatar is requested through GlideUtil on every bind, so a recycled row starts
        // loading the new item's image.
        GlideUtil.load(mContext, item.getAvatar(), (ImageView) convertView.findViewById(R.id.hr_row_iv));
        ((TextView) convertView.findViewById(R.id.hr_row_title_tv)).setText(item.getName());
        ((TextView) convertView.findViewById(R.id.hr_row_sub_tv)).setText(item.getContent());
        ((TextView) convertView.findViewById(R.id.hr_row_time_tv)).setText(item.getAdd_time());
        return convertView;
    }
}
