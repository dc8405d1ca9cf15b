/*
 * Fills each record row from a PeopleRecordListBean. Glide loads the avatar with the default head
 * placeholder, name and remark are set as text, and the time string is formatted through
 * OATimeUtils. A recycled row is reused as it is, so every field is rewritten on each call.
 */
package com.app.zsha.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.oa.bean.PeopleRecordListBean;
import com.app.zsha.oa.util.OATimeUtils;
import com.bumptech.glide.Glide;

/**
 * 访问记录/动态行：头像、名称、说明与时间（秒级时间戳按 MM-dd HH:mm 显示）
 */
public class PeopleRecordListAdapter extends BaseAbsAdapter<PeopleRecordListBean> {

    public PeopleRecordListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when the list offers no recycled row; child views are then found with
        // findViewById on every bind.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_people_record, parent, false);
        }
        PeopleRecordListBean bean = getItem(position);
        Glide.with(mContext).load(bean.getAvatar()).placeholder(R.drawable.com_default_head_ic)
                .into((ImageView) convertView.findViewById(R.id.avatar_iv));
        ((TextView) convertView.findViewById(R.id.name_tv)).setText(bean.getName());
        ((TextView) convertView.findViewById(R.id.remark_tv)).setText(bean.getRemark());
        String time = bean.getTime();
        ((TextView) convertView.findViewById(R.id.time_tv)).setText(OATimeUtils.getTimeOrText(time, "MM-dd HH:mm"));
        return convertView;
    }
}
