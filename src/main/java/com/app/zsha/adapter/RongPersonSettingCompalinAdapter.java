/*
 * Lists reasons by name and shows a check icon on items whose check field equals 1.
 */
package com.app.zsha.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.bean.Compalin;

/**
 * 单选原因列表：选中项右侧显示勾
 */
public class RongPersonSettingCompalinAdapter extends BaseAbsAdapter<Compalin> {

    public RongPersonSettingCompalinAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.rong_person_setting_compalin_item, parent, false);
        }
        Compalin item = getItem(position);
        ((TextView) convertView.findViewById(R.id.name_tv)).setText(item.name);
        // INVISIBLE rather than GONE keeps the icon's space, so names stay aligned whether checked
        // or not; any value other than 1 counts as unchecked.
        convertView.findViewById(R.id.check_iv).setVisibility(item.check == 1 ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
