/*
 * Shows archive log entries in the shared notice row layout, filling avatar, operator name,
 * content and formatted time from each OAArchiveLogListBean.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.oa.bean.OAArchiveLogListBean;
import com.app.zsha.utils.GlideUtil;
import com.app.zsha.utils.TimeUtil;

/**
 * 档案记录：操作人、时间与内容
 */
public class OAArchiveRecordAdapter extends BaseAbsAdapter<OAArchiveLogListBean> {

    public OAArchiveRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.oa_item_notice, parent, false);
            // The new badge and title of the shared layout are hidden once, when the row is
            // inflated; recycled rows keep them hidden because nothing here shows them again.
            convertView.findViewById(R.id.item_new).setVisibility(View.GONE);
            convertView.findViewById(R.id.item_title).setVisibility(View.GONE);
        }
        OAArchiveLogListBean bean = getItem(position);
        // The avatar is loaded as a round head, and the time below is formatted by TimeUtil with
        // pattern yyyy-MM-dd HH:mm.
        GlideUtil.loadRoundHead(mContext, bean.getAvatar(), (ImageView) convertView.findViewById(R.id.item_avatar));
        ((TextView) convertView.findViewById(R.id.item_name)).setText(bean.getMember_name());
        ((TextView) convertView.findViewById(R.id.item_content)).setText(bean.getContent());
        ((TextView) convertView.findViewById(R.id.item_time)).setText(TimeUtil.TimeStamp2Date(bean.getTime(), "yyyy-MM-dd HH:mm"));
        return convertView;
    }
}
