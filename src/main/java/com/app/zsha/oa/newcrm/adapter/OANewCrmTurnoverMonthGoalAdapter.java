/*
 * Shows each month's target and actual turnover as two lines, with the month number on top.
 */
package com.app.zsha.oa.newcrm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.oa.newcrm.bean.GetCreateMonthListInfo;

/**
 * 各月营业目标
 */
public class OANewCrmTurnoverMonthGoalAdapter extends BaseAbsAdapter<GetCreateMonthListInfo> {

    public OANewCrmTurnoverMonthGoalAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        GetCreateMonthListInfo item = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getMonth() + "月");
        ((TextView) convertView.findViewById(android.R.id.text2)).setText("目标：￥" + item.getGoal() + "  完成：￥" + item.getTurnover());
        return convertView;
    }
}
