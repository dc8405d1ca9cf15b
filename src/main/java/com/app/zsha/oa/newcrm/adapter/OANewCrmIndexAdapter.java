/*
 * Shows each customer as a two-line row: the customer name on top and the tracker name below.
 */
package com.app.zsha.oa.newcrm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.oa.bean.CrmIndexListBean;

/**
 * 客户列表：客户名与跟进人
 */
public class OANewCrmIndexAdapter extends BaseAbsAdapter<CrmIndexListBean> {

    public OANewCrmIndexAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row keeps its views; only the two texts are replaced.
            convertView = mInflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        CrmIndexListBean item = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getName());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(item.getTracker_name());
        return convertView;
    }
}
