/*
 * Goods change-log rows: the change content on the first line, and the operator and a time
 * formatted yyyy.MM.dd HH:mm by OATimeUtils.getTime on the second.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.oa.bean.OAWareHouseGoodsDetailBean;
import com.app.zsha.oa.util.OATimeUtils;

/**
 * 货品修改记录
 */
public class OAWarehouseChangeAdapter extends BaseAbsAdapter<OAWareHouseGoodsDetailBean.ChangeLogListBean> {

    public OAWarehouseChangeAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        // The operator is concatenated directly, so a null operator prints as "null".
        OAWareHouseGoodsDetailBean.ChangeLogListBean item = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getContent());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(item.getOperator() + "  "
                + OATimeUtils.getTime(item.getTime(), "yyyy.MM.dd HH:mm"));
        return convertView;
    }
}
