/*
 * Binds each year entry to the platform two-line list row, showing its time on the first line and
 * its turnover, prefixed with a yuan sign, on the second.
 */
package com.app.zsha.oa.newcrm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.oa.newcrm.bean.GetCreateYearListInfo;

/**
 * 有营业目标的年份
 */
public class OANewCrmTurnoverYearGoalAdapter extends BaseAbsAdapter<GetCreateYearListInfo> {

    public OANewCrmTurnoverYearGoalAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row passed back by the list is reused, so inflation only happens for new
        // rows.
        if (convertView == null) {
            convertView = mInflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        GetCreateYearListInfo item = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getTime());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText("￥" + item.getTurnover());
        return convertView;
    }
}
