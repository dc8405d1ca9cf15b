/*
 * Lists past income and expense periods in a two-line row, with the period label chosen by a type
 * value that the host sets through setType before binding.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.oa.bean.FinancialTotalMonthBean;

/**
 * 过往收支：type 1 按月，2 季度，3 半年，4 年
 */
public class FinanceMonthAdapter extends BaseAbsAdapter<FinancialTotalMonthBean.DataBean> {
    /**
     * Defaults to monthly labels; setType does not refresh the list, so a change shows only after
     * the host calls notifyDataSetChanged or the rows are rebound.
     */
    private int mType = 1;

    public FinanceMonthAdapter(Context context) {
        super(context);
    }

    public void setType(int type) {
        mType = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        FinancialTotalMonthBean.DataBean item = getItem(position);
        // Type 1 gives year and month, type 4 the year alone, and every other value, including 2
        // and 3, gives the year followed by a space and the text of the quarter field.
        String period = mType == 1 ? item.year_id + "年" + item.mouth_id + "月"
                : mType == 4 ? item.year_id + "年" : item.year_id + "年 " + item.quarter;
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(period + "  " + item.total_amount);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText("收入 " + item.income_amount + "  支出 " + item.pay_amount);
        return convertView;
    }
}
