/*
 * Renders receivable or payable entries with a confirm and a delete button. The adapter never
 * changes its own data: it publishes the clicked entry's id on a shared Event stream, and the page
 * listening there performs the action. The stream is picked at click time from the type of the
 * context the adapter was built with.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.rxjava.Event;
import com.app.zsha.R;
import com.app.zsha.oa.activity.OAFinancePayOrReceiverActivity;
import com.app.zsha.oa.bean.FinancePreRecordBean;

/**
 * 应收（from 0）或应付（from 1）账款：确认与删除经 Event.CONFIRM / Event.DELETEPRE 交给所在页面，
 * 在 PayFragment 里（应收/应付账款页）经 Event.CONFIRM_PAY / Event.DELETEPRE_PAY
 */
public class FinancePayOrReceiverAdapter extends BaseAbsAdapter<FinancePreRecordBean.DataBean> {
    /**
     * 0 labels the confirm button for receipts and any other value for payments; it has no effect
     * on which Event receives the click.
     */
    private final int mFrom;

    public FinancePayOrReceiverAdapter(Context context, int from) {
        super(context);
        mFrom = from;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_oa_finance_record, parent, false);
        }
        final FinancePreRecordBean.DataBean item = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(item.title + "  " + item.time);
        ((TextView) convertView.findViewById(R.id.tv_amount)).setText(item.amount + "元");
        TextView confirm = convertView.findViewById(R.id.tv_confirm);
        // Status "1" hides the confirm button, and any other value, including null, shows it;
        // visibility is set on every bind because rows are recycled.
        confirm.setVisibility("1".equals(item.status) ? View.GONE : View.VISIBLE);
        confirm.setText(mFrom == 0 ? "确认收款" : "确认付款");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                (mContext instanceof OAFinancePayOrReceiverActivity ? Event.CONFIRM : Event.CONFIRM_PAY).onNext(item.id);
            }
        });
        // The delete button is shown on every row whatever the status, and its click publishes the
        // id bound at this position.
        convertView.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                (mContext instanceof OAFinancePayOrReceiverActivity ? Event.DELETEPRE : Event.DELETEPRE_PAY).onNext(item.id);
            }
        });
        return convertView;
    }
}
