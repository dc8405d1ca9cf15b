/*
 * Shows the action menu entries of a customer detail as one text line per string, using the
 * platform simple_list_item_1 row.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.app.library.adapter.BaseAbsAdapter;

/**
 * 客户详情的操作菜单
 */
public class OACRMCustomerPopAdapter extends BaseAbsAdapter<String> {

    public OACRMCustomerPopAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row is inflated only once and then recycled; each bind only changes its text.
        if (convertView == null) {
            convertView = mInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        String item = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item);
        return convertView;
    }
}
