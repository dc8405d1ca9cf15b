/*
 * Lists the filter group names as single-line rows and shows as activated every row whose text
 * equals the label set by setLable. mSelectpos is stored and returned for callers; it does not
 * affect how rows are drawn, but setting it redraws the list.
 */
package com.app.zsha.oa.newcrm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;

/**
 * 客户筛选的分组（类别、意向、来源、跟进人），选中的一组标出
 */
public class OACrmCustomerLabelAdapter extends BaseAbsAdapter<String> {

    private String mLable;
    private int mSelectpos;

    public OACrmCustomerLabelAdapter(Context context) {
        super(context);
    }

    public void setLable(String lable) {
        mLable = lable;
        notifyDataSetChanged();
    }

    public int getSelectpos() {
        return mSelectpos;
    }

    public void setSelectpos(int selectpos) {
        mSelectpos = selectpos;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(android.R.layout.simple_list_item_activated_1, parent, false);
        }
        TextView text = (TextView) convertView.findViewById(android.R.id.text1);
        text.setText(getItem(position));
        // The comparison uses equals on the item text, so a null label activates no row, and
        // duplicate names are all activated.
        convertView.setActivated(getItem(position).equals(mLable));
        return convertView;
    }
}
