/*
 * Shows borrow records as the name with the time, plus the amount in yuan, and hides the confirm
 * action. A delete tap becomes an event on Event.DELETEPRE carrying the record id, and whoever
 * listens there does the actual deletion.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.rxjava.Event;
import com.app.zsha.R;
import com.app.zsha.oa.bean.FinanceGetBorrowListBean;

/**
 * 借款记录：删除经 Event.DELETEPRE 交给所在页面
 */
public class FinanceBorrowAdapter extends BaseAbsAdapter<FinanceGetBorrowListBean.BorrowBean> {

    public FinanceBorrowAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_oa_finance_record, parent, false);
        }
        final FinanceGetBorrowListBean.BorrowBean item = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(item.name + "  " + item.time);
        ((TextView) convertView.findViewById(R.id.tv_amount)).setText(item.amount + "元");
        convertView.findViewById(R.id.tv_confirm).setVisibility(View.GONE);
        // Attached on each bind, so the id sent belongs to the row now shown, not to one a
        // recycled view held before.
        convertView.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Event.DELETEPRE.onNext(item.id);
            }
        });
        return convertView;
    }
}
