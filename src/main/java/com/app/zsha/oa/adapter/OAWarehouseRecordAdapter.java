/*
 * Stock movement rows. Type "1" is shown as "入库 +num", and any other type, including null, as "出库
 * -num". The operator and a time formatted yyyy.MM.dd HH:mm appear below.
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
 * 货品出入库记录：类型 "1" 入库，其余出库
 */
public class OAWarehouseRecordAdapter extends BaseAbsAdapter<OAWareHouseGoodsDetailBean.StockLogListBean> {

    public OAWarehouseRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        OAWareHouseGoodsDetailBean.StockLogListBean item = getItem(position);
        // The constant is the receiver of equals, so a null type is treated as outgoing. For
        // example, type "2" with num 5 shows "出库 -5".
        boolean in = "1".equals(item.getType());
        ((TextView) convertView.findViewById(android.R.id.text1)).setText((in ? "入库 +" : "出库 -") + item.getNum());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(item.getOperator() + "  "
                + OATimeUtils.getTime(item.getTime(), "yyyy.MM.dd HH:mm"));
        return convertView;
    }
}
