/*
 * Binds a résumé's work entries into the shared three-text row layout: the company as title, the
 * job name as subtitle and the period as start~end.
 */
package com.app.zsha.oa.hr.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.oa.hr.bean.ResumeDetailBean;

/**
 * 我的简历：工作经历
 */
public class MineResumeWorkExperienceAdapter extends BaseAbsAdapter<ResumeDetailBean.ExperienceListBean> {

    public MineResumeWorkExperienceAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is passed in.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_oa_hr_row, parent, false);
        }
        // The period is the stored start and end text joined by a tilde with no spaces.
        ResumeDetailBean.ExperienceListBean item = getItem(position);
        ((TextView) convertView.findViewById(R.id.hr_row_title_tv)).setText(item.getCompany_name());
        ((TextView) convertView.findViewById(R.id.hr_row_sub_tv)).setText(item.getJob_name());
        ((TextView) convertView.findViewById(R.id.hr_row_time_tv)).setText(item.getStart_time() + "~" + item.getEnd_time());
        return convertView;
    }
}
