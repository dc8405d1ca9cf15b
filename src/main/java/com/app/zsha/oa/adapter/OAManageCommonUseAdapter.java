/*
 * Lists approval form templates by their title field in the same menu row layout that
 * OAManageAdapter uses, inflating a row only when no recycled view is offered.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.oa.bean.OAApproveFormListBean;

/**
 * 自定义审批模板列表：模板名称
 */
public class OAManageCommonUseAdapter extends BaseAbsAdapter<OAApproveFormListBean.Data> {

    public OAManageCommonUseAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_oa_manage_menu, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.title_tv)).setText(getItem(position).title);
        return convertView;
    }
}
