/*
 * Binds pending-payment orders into city_order_item rows that show the store name, the order
 * number and the total amount. A tap on a row's detail view is forwarded to an OrderListener
 * registered through cityUpdateOrderStatus.
 */
package com.app.zsha.city.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.city.bean.CityOrderBean;

public class CityOrderWaitPayAdapter extends BaseAbsAdapter<CityOrderBean> {

    /**
     * Null until cityUpdateOrderStatus is called; taps before then are ignored.
     */
    private OrderListener mListener;

    public CityOrderWaitPayAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder h;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.city_order_item, parent, false);
            h = new ViewHolder();
            h.store_tv = (TextView) convertView.findViewById(R.id.store_tv);
            h.sn_tv = (TextView) convertView.findViewById(R.id.sn_tv);
            h.amount_tv = (TextView) convertView.findViewById(R.id.amount_tv);
            h.detail_tv = (TextView) convertView.findViewById(R.id.detail_tv);
            convertView.setTag(h);
        } else {
            h = (ViewHolder) convertView.getTag();
        }
        final CityOrderBean item = getItem(position);
        h.store_tv.setText(item.store_name);
        h.sn_tv.setText(item.order_sn);
        h.amount_tv.setText(item.total_pay_amount);
        // Copied into a final local so the anonymous listener can capture it. The listener is
        // replaced on every bind, so a recycled row reports its current position.
        final int index = position;
        h.detail_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at tap time, so a listener set after the rows were bound still
                // receives taps.
                if (mListener != null) {
                    // The flag passed from this adapter is always 0.
                    mListener.jumpToDetail(index, 0);
                }
            }
        });
        return convertView;
    }

    public void cityUpdateOrderStatus(OrderListener listener) {
        mListener = listener;
    }

    public interface OrderListener {
        void jumpToDetail(int position, int flag);
    }

    /**
     * Stored on the row view as its tag, so each view lookup runs once per inflated row.
     */
    private static class ViewHolder {
        TextView store_tv;
        TextView sn_tv;
        TextView amount_tv;
        TextView detail_tv;
    }
}
