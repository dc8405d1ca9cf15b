/*
 * Shows one meeting participant per cell, loading bean.avatar as a round head image through
 * GlideUtil and setting the participant's name in the oa_item_avatar layout.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.oa.bean.OAMeetingPartBean;
import com.app.zsha.utils.GlideUtil;

/**
 * 会议参与人头像与名字
 */
public class OAMeetingPartAdapter extends BaseAbsAdapter<OAMeetingPartBean> {

    public OAMeetingPartAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.oa_item_avatar, parent, false);
        }
        // The image request is issued on every bind for the participant now at this position, so a
        // recycled cell is given the current avatar.
        OAMeetingPartBean bean = getItem(position);
        GlideUtil.loadRoundHead(mContext, bean.avatar, (ImageView) convertView.findViewById(R.id.item_avatar));
        ((TextView) convertView.findViewById(R.id.item_name)).setText(bean.name);
        return convertView;
    }
}
