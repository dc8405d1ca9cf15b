/*
 * Binds the processing history of a received résumé into the shared row layout: each step's
 * handler avatar, handler name, remark and time.
 */
package com.app.zsha.oa.hr.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.oa.hr.bean.ReciverResumeDetailBean;
import com.app.zsha.oa.util.OATimeUtils;
import com.app.zsha.utils.GlideUtil;

/**
 * 简历处理记录
 */
public class OAHRResumInterviewListAdapter extends BaseAbsAdapter<ReciverResumeDetailBean.ProcessListBean> {

    public OAHRResumInterviewListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when no recycled row is passed in.
            convertView = mInflater.inflate(R.layout.item_oa_hr_row, parent, false);
        }
        ReciverResumeDetailBean.ProcessListBean item = getItem(position);
        // The avatar is loaded through GlideUtil; the time is formatted by OATimeUtils with the
        // pattern yyyy-MM-dd HH:mm, which is precise to the minute.
        GlideUtil.load(mContext, item.getAvatar(), (ImageView) convertView.findViewById(R.id.hr_row_iv));
        ((TextView) convertView.findViewById(R.id.hr_row_title_tv)).setText(item.getMember_name());
        ((TextView) convertView.findViewById(R.id.hr_row_sub_tv)).setText(item.getRemark());
        ((TextView) convertView.findViewById(R.id.hr_row_time_tv)).setText(OATimeUtils.getTime(item.getTime(), "yyyy-MM-dd HH:mm"));
        return convertView;
    }
}
