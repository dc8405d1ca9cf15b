/*
 * Lists departments with their name and member count, indenting every row when the list is showing
 * child departments.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.oa.salary.bean.DepartmentBean;

/**
 * 部门列表：部门名称与人数；子部门列表缩进显示
 */
public class NewOARosterDepAdapter extends BaseAbsAdapter<DepartmentBean> {

    /**
     * False by default; setChild does not refresh, so it must be set before the data is shown or
     * be followed by notifyDataSetChanged.
     */
    private boolean mChild;

    public NewOARosterDepAdapter(Context context) {
        super(context);
    }

    public void setChild(boolean child) {
        mChild = child;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_approve_department, parent, false);
        }
        DepartmentBean bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.department_title)).setText(bean.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_number)).setText(bean.getCount());
        // 24 dp is converted to pixels, e.g. 48 px at density 2.0. Otherwise the left padding is
        // reset to 0, which clears indentation left on recycled rows; top, right and bottom keep
        // the layout's values.
        convertView.setPadding(mChild ? (int) (24 * mContext.getResources().getDisplayMetrics().density) : 0,
                convertView.getPaddingTop(), convertView.getPaddingRight(), convertView.getPaddingBottom());
        return convertView;
    }
}
