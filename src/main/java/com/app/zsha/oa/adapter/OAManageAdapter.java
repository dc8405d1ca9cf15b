/*
 * Shows each String item as the text of one menu row, reusing the recycled row when the ListView
 * offers one and inflating item_oa_manage_menu otherwise.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;

/**
 * 管理菜单：每行一个菜单名称
 */
public class OAManageAdapter extends BaseAbsAdapter<String> {

    public OAManageAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_oa_manage_menu, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.title_tv)).setText(getItem(position));
        return convertView;
    }
}
