/*
 * Fills a grid of attendance totals: each item is the value text, and its name is the fixed
 * mContents label at the same position.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;

/**
 * 考勤统计格子：第 i 格显示数值与 mContents[i] 的名称
 */
public class OAAttendanceTotalAdapter extends BaseAbsAdapter<String> {
    /**
     * Labels in the order of the values, so item i is named mContents[i]; positions past these
     * twelve labels get an empty name rather than an index error.
     */
    public String[] mContents = {"正常", "异常报备", "外出", "请假", "迟到", "早退", "缺卡", "旷工", "出差", "调休", "加班", "补班"};

    public OAAttendanceTotalAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.oa_attendance_total_item, null);
        }
        ((TextView) convertView.findViewById(R.id.totalValue)).setText(getItem(position));
        ((TextView) convertView.findViewById(R.id.totalName)).setText(position < mContents.length ? mContents[position] : "");
        return convertView;
    }
}
