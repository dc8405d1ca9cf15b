/*
 * Binds operation records into item_people_record rows: an avatar loaded with Glide over the
 * default head placeholder, then the name, the remark, and a time passed to
 * OATimeUtils.getTimeOrText with the MM-dd HH:mm pattern.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.oa.bean.OAOperationRecordBean;
import com.app.zsha.oa.util.OATimeUtils;
import com.bumptech.glide.Glide;

/**
 * 企业/大楼动态行：头像、名称、说明与时间
 */
public class OAOperationRecordAdapter extends BaseAbsAdapter<OAOperationRecordBean> {

    public OAOperationRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_people_record, parent, false);
        }
        OAOperationRecordBean bean = getItem(position);
        // Glide.with uses the adapter's context, so the avatar request is tied to that context's
        // lifecycle.
        Glide.with(mContext).load(bean.getAvator()).placeholder(R.drawable.com_default_head_ic)
                .into((ImageView) convertView.findViewById(R.id.avatar_iv));
        ((TextView) convertView.findViewById(R.id.name_tv)).setText(bean.getName());
        ((TextView) convertView.findViewById(R.id.remark_tv)).setText(bean.getRemark());
        // Unlike the log lists, this goes through getTimeOrText, and its shorter pattern leaves
        // out the year.
        String time = bean.getTime();
        ((TextView) convertView.findViewById(R.id.time_tv)).setText(OATimeUtils.getTimeOrText(time, "MM-dd HH:mm"));
        return convertView;
    }
}
