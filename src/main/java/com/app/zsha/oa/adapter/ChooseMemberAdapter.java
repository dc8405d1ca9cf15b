/*
 * Shows each member's name with a check mark driven by the bean's state, so a choice is changed by
 * updating state on the bean and binding again, not by keeping selection in this adapter. The
 * selected flag is set on every bind, so recycled rows follow their current bean.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.oa.bean.OAMemberListBean;

/**
 * 选择成员：姓名与勾选（state）
 */
public class ChooseMemberAdapter extends BaseAbsAdapter<OAMemberListBean> {

    public ChooseMemberAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_select_check, parent, false);
        }
        OAMemberListBean bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.name_tv)).setText(bean.name);
        convertView.findViewById(R.id.check_iv).setSelected(bean.state);
        return convertView;
    }
}
