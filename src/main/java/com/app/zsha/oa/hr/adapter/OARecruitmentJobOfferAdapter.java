/*
 * Binds a list of HRJobListBean rows into item_oa_hr_row views. Each row's title, sub and time
 * text views get the job's name, salary name and add time.
 */
package com.app.zsha.oa.hr.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.oa.hr.bean.HRJobListBean;

/**
 * 发布的岗位
 */
public class OARecruitmentJobOfferAdapter extends BaseAbsAdapter<HRJobListBean> {

    public OARecruitmentJobOfferAdapter(Context context) {
        super(context);
    }

    /**
     * A row is inflated only when no recycled view is offered. All three texts are set again on
     * every call, so a reused row never keeps the previous job's values.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_oa_hr_row, parent, false);
        }
        HRJobListBean item = getItem(position);
        ((TextView) convertView.findViewById(R.id.hr_row_title_tv)).setText(item.getName());
        ((TextView) convertView.findViewById(R.id.hr_row_sub_tv)).setText(item.getSalary_name());
        ((TextView) convertView.findViewById(R.id.hr_row_time_tv)).setText(item.getAdd_time());
        return convertView;
    }
}
