/*
 * Depot names in Android's two-line list item. The second line reads 设置权限 only in permission mode,
 * which setIsshowpermission selects and then refreshes all rows.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.oa.bean.OAWarehouseBean;

/**
 * 仓库列表；权限模式下行尾注明“设置权限”
 */
public class OAWareHouseManagerAdapter extends BaseAbsAdapter<OAWarehouseBean> {

    /**
     * Read on every bind, so the second line of a recycled row always matches the current mode.
     */
    private boolean mIsShowPermission;

    public OAWareHouseManagerAdapter(Context context) {
        super(context);
    }

    public void setIsshowpermission(boolean isShowPermission) {
        mIsShowPermission = isShowPermission;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when no recycled view exists. Both lines are rewritten below, so old
            // text never lingers.
            convertView = mInflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(getItem(position).getDepot_name());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(mIsShowPermission ? "设置权限" : "");
        return convertView;
    }
}
