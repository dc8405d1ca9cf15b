/*
 * Lists one day's sign records. A record whose type is exactly the string "2" is labeled 签退, and
 * any other value, including null, is labeled 签到, because the constant is the receiver of equals.
 * Each label is followed by the record's time and address.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.oa.bean.OASignQueryBean;

/**
 * 一天的签到明细：签到/签退、时间与地点
 */
public class OASignQueryDetailAdapter extends BaseAbsAdapter<OASignQueryBean.Dates> {

    public OASignQueryDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OASignQueryBean.Dates bean = getItem(position);
        // Inflated only when no recycled view is available. Every field is rebound below.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.oa_item_sign_query_detail, null);
        }
        ((TextView) convertView.findViewById(R.id.sign_detail_type)).setText("2".equals(bean.type) ? "签退" : "签到");
        ((TextView) convertView.findViewById(R.id.sign_detail_time)).setText(bean.time);
        ((TextView) convertView.findViewById(R.id.sign_detail_address)).setText(bean.address);
        return convertView;
    }
}
