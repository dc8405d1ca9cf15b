/*
 * Lists member expansion packs with a monthly price and plus and minus buttons. The buttons change
 * the chosen count on the bean itself. Counts live in each MinePackageStandardBean's selectnum, so
 * whoever reads the list after editing sees the quantities picked. Each change calls
 * notifyDataSetChanged to redraw the number.
 */
package com.app.zsha.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.mine.bean.MinePackageStandardBean;

/**
 * 人数扩展包列表：每行加减选购数量
 */
public class MineExpansionPackageAdapter extends BaseAbsAdapter<MinePackageStandardBean> {

    public MineExpansionPackageAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_mine_expansion_package, parent, false);
        }
        final MinePackageStandardBean bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.package_name_tv)).setText(bean.getName());
        ((TextView) convertView.findViewById(R.id.package_price_tv)).setText(bean.getPrice() + "元/月");
        ((TextView) convertView.findViewById(R.id.package_num_tv)).setText(String.valueOf(bean.getSelectnum()));
        // Listeners are set on every bind, so a recycled row acts on the bean at its current
        // position.
        convertView.findViewById(R.id.package_add_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no upper limit, and each tap adds one.
                bean.setSelectnum(bean.getSelectnum() + 1);
                notifyDataSetChanged();
            }
        });
        convertView.findViewById(R.id.package_reduce_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at zero, so a count never goes negative; a tap at 0 changes nothing and
                // skips the redraw.
                if (bean.getSelectnum() > 0) {
                    bean.setSelectnum(bean.getSelectnum() - 1);
                    notifyDataSetChanged();
                }
            }
        });
        return convertView;
    }
}
