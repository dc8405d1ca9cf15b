/*
 * Fills each shift row with the shift name and its start and end times joined by a hyphen.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.oa.bean.OAAttendanceShiftItemBean;

/**
 * 班次列表：名称与上下班时间
 */
public class OAAttendanceShiftAdapter extends BaseAbsAdapter<OAAttendanceShiftItemBean> {

    public OAAttendanceShiftAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A shift with stime 09:00 and etime 18:00 shows as 09:00-18:00; the row is inflated only
        // when no recycled view is given.
        OAAttendanceShiftItemBean bean = getItem(position);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.oa_attendance_shift_item, null);
        }
        ((TextView) convertView.findViewById(R.id.shiftName)).setText(bean.getName());
        ((TextView) convertView.findViewById(R.id.shiftTime)).setText(bean.getStime() + "-" + bean.getEtime());
        return convertView;
    }
}
