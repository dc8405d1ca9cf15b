/*
 * Binds each fee record into the platform's two-line list row: the first line joins name and
 * amount with two spaces and the yuan suffix, and the second line shows the record's time.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.oa.bean.FinanceFeeBean;

/**
 * 财务类别合计或一个类别的记录：名称与金额
 */
public class FinanceFeeAdapter extends BaseAbsAdapter<FinanceFeeBean> {

    public FinanceFeeAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when no recycled view is passed in; every bind rewrites both
            // lines, so reused rows never keep stale text.
            convertView = mInflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        FinanceFeeBean item = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.name + "  " + item.amount + "元");
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(item.time);
        return convertView;
    }
}
