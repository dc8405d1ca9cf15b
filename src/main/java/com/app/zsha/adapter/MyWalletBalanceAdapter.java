/*
 * Shows wallet income and expense entries, one per row, with description, available amount and
 * time.
 */
package com.app.zsha.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.bean.CashDeal;

/**
 * 旧版钱包收支明细
 */
public class MyWalletBalanceAdapter extends BaseAbsAdapter<CashDeal> {

    public MyWalletBalanceAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only missing rows are inflated; the three text fields are looked up and reset on every
        // call.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.my_wallet_balance_item, parent, false);
        }
        CashDeal deal = getItem(position);
        ((TextView) convertView.findViewById(R.id.desc_tv)).setText(deal.lg_desc);
        ((TextView) convertView.findViewById(R.id.amount_tv)).setText(deal.lg_av_amount);
        ((TextView) convertView.findViewById(R.id.time_tv)).setText(deal.lg_add_time);
        return convertView;
    }
}
