/*
 * Lists pay orders as bare text rows, each showing the order amount after a yuan sign.
 */
package com.app.zsha.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.mine.bean.OrderPackageBean;

/**
 * 套餐支付订单列表
 */
public class MinePackagePayOrderAdapter extends BaseAbsAdapter<OrderPackageBean> {

    public MinePackagePayOrderAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled view only when it is already a TextView and otherwise builds a new
        // one with no layout; an amount of "12.50" shows as "￥12.50".
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        view.setText("￥" + getItem(position).getOrder_amount());
        return view;
    }
}
