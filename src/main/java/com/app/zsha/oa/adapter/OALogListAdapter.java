/*
 * Binds OALogListBean items into the notice row layout, filling in the title and the author and
 * formatting the time through OATimeUtils with the yyyy-MM-dd HH:mm pattern.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.oa.bean.OALogListBean;
import com.app.zsha.oa.util.OATimeUtils;

/**
 * 日志列表：标题、作者与时间
 */
public class OALogListAdapter extends BaseAbsAdapter<OALogListBean> {

    public OALogListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The avatar and item_new are hidden once, at inflation; recycled rows keep that state
        // because no bind shows them again.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.oa_item_notice, parent, false);
            convertView.findViewById(R.id.item_avatar).setVisibility(View.GONE);
            convertView.findViewById(R.id.item_new).setVisibility(View.GONE);
        }
        // OALogLaunchAdapter inherits this binding unchanged.
        OALogListBean bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.item_title)).setText(bean.title);
        ((TextView) convertView.findViewById(R.id.item_name)).setText(bean.member);
        ((TextView) convertView.findViewById(R.id.item_time)).setText(OATimeUtils.getTime(bean.time, "yyyy-MM-dd HH:mm"));
        return convertView;
    }
}
