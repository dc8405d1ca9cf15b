/*
 * Lists departments with their title and a check mark. The mode set through setSelect decides
 * whether the mark is shown, and each bean's state decides whether it appears selected.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.oa.bean.OADepartmentListBean;

/**
 * 部门列表：名称；选择模式（select 为 0）时显示勾选（state）
 */
public class OADepartmentAdapter extends BaseAbsAdapter<OADepartmentListBean> {

    /**
     * Select mode; 0, which is also the default, shows the check mark, and any other value hides
     * it.
     */
    private int mSelect;

    public OADepartmentAdapter(Context context) {
        super(context);
    }

    public void setSelect(int select) {
        mSelect = select;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_select_check, parent, false);
        }
        OADepartmentListBean bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.name_tv)).setText(bean.title);
        View check = convertView.findViewById(R.id.check_iv);
        check.setVisibility(mSelect == 0 ? View.VISIBLE : View.GONE);
        // The selected flag is set even while the mark is hidden, so it is already right when the
        // mode shows the mark.
        check.setSelected(bean.state);
        return convertView;
    }
}
