/*
 * List adapter that shows each purchase reminder in the platform's two-line row, with the message
 * text above and its time, formatted as yyyy.MM.dd HH:mm, below.
 */
package com.app.zsha.oa.purchase.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.oa.util.OATimeUtils;
import com.app.zsha.oa.purchase.bean.PurchaseRedMessageBean;

/**
 * 采购提醒消息
 */
public class OAPurchaseMessageAdapter extends BaseAbsAdapter<PurchaseRedMessageBean> {

    public OAPurchaseMessageAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated only when the list has no recycled view to pass in.
        if (convertView == null) {
            convertView = mInflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        PurchaseRedMessageBean item = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getContent());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(OATimeUtils.getTime(item.getAdd_time(), "yyyy.MM.dd HH:mm"));
        return convertView;
    }
}
