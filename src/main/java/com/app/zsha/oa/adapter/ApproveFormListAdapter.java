/*
 * Lists approval form titles, one per row, in the platform's single-line layout, whose text1 view
 * holds the title; recycled views are reused as they are.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.oa.bean.OAApproveFormListBean;

/**
 * 审批表单名称列表
 */
public class ApproveFormListAdapter extends BaseAbsAdapter<OAApproveFormListBean.Data> {

    public ApproveFormListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(getItem(position).title);
        return convertView;
    }
}
