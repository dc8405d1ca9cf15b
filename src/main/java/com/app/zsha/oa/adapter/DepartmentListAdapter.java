/*
 * Shows one level of departments, each as a single title line with the person in charge added when
 * known.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.oa.widget.tree.DepartmentListBean;

/**
 * 部门设置中某一级的部门列表：名称与负责人
 */
public class DepartmentListAdapter extends BaseAbsAdapter<DepartmentListBean> {

    public DepartmentListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.new_roster_top_department_item, parent, false);
        }
        DepartmentListBean bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.department_title)).setText(
                bean.charger == null || bean.charger.isEmpty() ? bean.title : bean.title + "（负责人：" + bean.charger + "）");
        return convertView;
    }
}
