/*
 * Shows the packages that can be opened, each with its name, monthly price, description and a
 * tick. The tick only reflects each bean's ischeck. Keeping a single choice is left to whoever
 * sets those flags and refreshes the adapter.
 */
package com.app.zsha.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.mine.bean.MinePackageStandardBean;

/**
 * 可开通套餐列表，单选
 */
public class MinePackageOpenAdapter extends BaseAbsAdapter<MinePackageStandardBean> {

    public MinePackageOpenAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_mine_package_open, parent, false);
        }
        MinePackageStandardBean bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.package_name_tv)).setText(bean.getName());
        ((TextView) convertView.findViewById(R.id.package_price_tv)).setText(bean.getPrice() + "元/月");
        ((TextView) convertView.findViewById(R.id.package_describe_tv)).setText(bean.getDescribe());
        ((ImageView) convertView.findViewById(R.id.package_check_iv)).setImageResource(bean.isIscheck()
                ? R.drawable.shop_box_tick_select : R.drawable.shop_box_tick_none);
        return convertView;
    }
}
