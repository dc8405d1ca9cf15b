/*
 * Shows one row per day with its date and the number of sign records that day, counted from the
 * size of the bean's data list. A null list shows 0次, and three records show 3次.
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
 * 签到查询：每天一行，日期与当天签到次数
 */
public class OASignQueryAdapter extends BaseAbsAdapter<OASignQueryBean> {

    public OASignQueryAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OASignQueryBean bean = getItem(position);
        // A view is inflated only when there is none to recycle. Both text fields are overwritten
        // on every call, so no stale values remain.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.oa_item_sign_query, null);
        }
        ((TextView) convertView.findViewById(R.id.sign_query_date)).setText(bean.date);
        ((TextView) convertView.findViewById(R.id.sign_query_count)).setText((bean.data == null ? 0 : bean.data.size()) + "次");
        return convertView;
    }
}
