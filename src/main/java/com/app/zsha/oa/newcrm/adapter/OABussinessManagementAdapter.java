/*
 * Shows each member business as a two-line platform row: the business name on top and the customer
 * name below.
 */
package com.app.zsha.oa.newcrm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.oa.newcrm.bean.MemberBusinessInfo;

/**
 * 成员商机（按客户名搜索）
 */
public class OABussinessManagementAdapter extends BaseAbsAdapter<MemberBusinessInfo> {

    public OABussinessManagementAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; both lines are overwritten for the new position.
        if (convertView == null) {
            convertView = mInflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        MemberBusinessInfo item = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getName());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(item.getCustomer_name());
        return convertView;
    }
}
