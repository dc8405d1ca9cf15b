/*
 * Lists the business opportunities of a customer in the platform two-line row: the opportunity
 * name on top and its status name below.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.oa.bean.CrmCutomerDetailBean;

/**
 * 客户的商机
 */
public class OACRMDetailAdapter extends BaseAbsAdapter<CrmCutomerDetailBean.BusinessListBean> {

    public OACRMDetailAdapter(Context context, String customerId) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        // Both lines come from the BusinessListBean at this position, and recycled rows are
        // overwritten in full, so no stale text remains.
        CrmCutomerDetailBean.BusinessListBean item = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getName());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(item.getStatus_name());
        return convertView;
    }
}
