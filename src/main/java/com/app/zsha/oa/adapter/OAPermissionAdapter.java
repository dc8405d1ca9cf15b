/*
 * Lists permission names in the menu row layout and puts a fixed prefix before every name when
 * mSelf is set.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.oa.bean.OAPermissionListBean;

/**
 * 权限列表：权限名称；self 为我的权限（前缀“已拥有”）
 */
public class OAPermissionAdapter extends BaseAbsAdapter<OAPermissionListBean> {

    /**
     * False by default. setSelf does not redraw, so call it before data is shown or refresh the
     * list afterwards.
     */
    private boolean mSelf;

    public OAPermissionAdapter(Context context) {
        super(context);
    }

    public void setSelf(boolean self) {
        mSelf = self;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_oa_manage_menu, parent, false);
        }
        // For a name X with mSelf true, the row reads 已拥有：X.
        String name = getItem(position).name;
        ((TextView) convertView.findViewById(R.id.title_tv)).setText(mSelf ? "已拥有：" + name : name);
        return convertView;
    }
}
