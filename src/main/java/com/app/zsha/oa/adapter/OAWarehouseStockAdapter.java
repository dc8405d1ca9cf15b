/*
 * Goods stock rows: the name, then 库存 followed by stock and unit. A null unit is replaced by an
 * empty string, so the line never ends in "null".
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.oa.bean.OAWareHouseStockBean;

/**
 * 仓库货品库存：名称与库存
 */
public class OAWarehouseStockAdapter extends BaseAbsAdapter<OAWareHouseStockBean> {

    public OAWarehouseStockAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        // For example, stock 12 with unit 箱 shows "库存：12箱", and with a null unit shows "库存：12".
        OAWareHouseStockBean item = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getName());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText("库存：" + item.getStock()
                + (item.getUnit() == null ? "" : item.getUnit()));
        return convertView;
    }
}
