/*
 * Binds each meeting into the notice row layout, putting the formatted meeting time in
 * item_content and a stage label in item_time in place of a timestamp.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.oa.bean.OAMeetingListBean;
import com.app.zsha.oa.util.OATimeUtils;

/**
 * 会议列表：标题、会议时间与阶段（0 未开始，1 进行中，2 已结束）
 */
public class OAMeetingListAdapter extends BaseAbsAdapter<OAMeetingListBean> {

    public OAMeetingListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.oa_item_notice, parent, false);
            convertView.findViewById(R.id.item_avatar).setVisibility(View.GONE);
            convertView.findViewById(R.id.item_new).setVisibility(View.GONE);
        }
        // status is compared as a string, so only "1" and "2" pick their own labels; any other
        // value falls through to the not-started label, for example "3" or null.
        OAMeetingListBean bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.item_title)).setText(bean.title);
        ((TextView) convertView.findViewById(R.id.item_content)).setText(OATimeUtils.getTime(bean.time, "yyyy-MM-dd HH:mm"));
        ((TextView) convertView.findViewById(R.id.item_time)).setText(
                "1".equals(bean.status) ? "进行中" : "2".equals(bean.status) ? "已结束" : "未开始");
        return convertView;
    }
}
