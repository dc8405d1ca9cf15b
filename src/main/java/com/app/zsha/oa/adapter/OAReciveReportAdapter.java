/*
 * Shows report search results in Android's built-in two-line list item, with the title on the
 * first line and the submitter's name plus the formatted time on the second.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.oa.bean.OAReportListBean;
import com.app.zsha.oa.util.OATimeUtils;

/**
 * 报表搜索结果：标题与提交人、时间
 */
public class OAReciveReportAdapter extends BaseAbsAdapter<OAReportListBean.Data> {

    public OAReciveReportAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        OAReportListBean.Data data = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(data.title);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(data.member_name + "  " + OATimeUtils.getTime(data.time, "yyyy-MM-dd HH:mm"));
        return convertView;
    }
}
