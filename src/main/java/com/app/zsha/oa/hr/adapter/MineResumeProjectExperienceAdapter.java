/*
 * Binds a résumé's project entries into the shared three-text row layout: the project name as
 * title, the role as subtitle and the period as start~end.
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
 * 我的简历：项目经历
 */
public class MineResumeProjectExperienceAdapter extends BaseAbsAdapter<ResumeDetailBean.ProgramListBean> {

    public MineResumeProjectExperienceAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is passed in.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_oa_hr_row, parent, false);
        }
        // The period is the stored start and end text joined by a tilde with no spaces.
        ResumeDetailBean.ProgramListBean item = getItem(position);
        ((TextView) convertView.findViewById(R.id.hr_row_title_tv)).setText(item.getName());
        ((TextView) convertView.findViewById(R.id.hr_row_sub_tv)).setText(item.getRole());
        ((TextView) convertView.findViewById(R.id.hr_row_time_tv)).setText(item.getStart_time() + "~" + item.getEnd_time());
        return convertView;
    }
}
