/*
 * Shows VIP plans with name and price and keeps one selected index; that row is drawn with a blue
 * background and the rest with a gray one.
 */
package com.app.zsha.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.bean.Buy;

/**
 * VIP 套餐宫格，单选（默认第一项）
 */
public class UserVipBuyAdapter extends BaseAbsAdapter<Buy> {
    /**
     * Index into the data; 0 at start, so the first plan is chosen before any tap, and an index
     * past the list highlights no row.
     */
    private int mSelected = 0;

    public UserVipBuyAdapter(Context context) {
        super(context);
    }

    public int getSelected() {
        return mSelected;
    }

    public void setSelected(int selected) {
        mSelected = selected;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.user_vip_buy_item, parent, false);
        }
        Buy buy = getItem(position);
        ((TextView) convertView.findViewById(R.id.name_tv)).setText(buy.goods_name);
        ((TextView) convertView.findViewById(R.id.price_tv)).setText("¥" + buy.price);
        // Both the selected state and the background are set on every row, so a recycled view
        // drops an earlier highlight.
        convertView.setSelected(position == mSelected);
        convertView.setBackgroundResource(position == mSelected ? R.drawable.oa_btn_blue_normal : R.drawable.gray_btn);
        return convertView;
    }
}
