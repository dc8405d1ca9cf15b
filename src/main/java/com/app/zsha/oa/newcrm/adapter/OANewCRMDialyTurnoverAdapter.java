/*
 * Lists, one name per row, the members who closed a deal on the chosen day.
 */
package com.app.zsha.oa.newcrm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.othershe.calendarview.bean.MonthTurnoverInfo;

/**
 * 当日有成交的成员
 */
public class OANewCRMDialyTurnoverAdapter extends BaseAbsAdapter<MonthTurnoverInfo.DoneMemberList> {

    public OANewCRMDialyTurnoverAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(getItem(position).getMember_name());
        return convertView;
    }
}
