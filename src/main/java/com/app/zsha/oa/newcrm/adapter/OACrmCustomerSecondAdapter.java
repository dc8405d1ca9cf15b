/*
 * Lists the values under one customer filter group, where the items may be of two bean types.
 * Tracker beans show their tracker name; every other item is cast to OANewCrmSelectTypeBean and
 * shown by the field that mDatatype picks. Neither setter calls notifyDataSetChanged, so a change
 * appears at the next redraw.
 */
package com.app.zsha.oa.newcrm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.oa.newcrm.bean.OANewCRMCustomerTrackerBean;
import com.app.zsha.oa.newcrm.bean.OANewCrmSelectTypeBean;

/**
 * 客户筛选分组下的取值：类别(0)、意向(1)、来源(2) 为 OANewCrmSelectTypeBean，跟进人(3) 为
 * OANewCRMCustomerTrackerBean；与 setSecondLable 同名的一项标出
 */
public class OACrmCustomerSecondAdapter extends BaseAbsAdapter {

    private int mDatatype;
    private String mSecondLable;

    public OACrmCustomerSecondAdapter(Context context) {
        super(context);
    }

    public void setDatatype(int datatype) {
        mDatatype = datatype;
    }

    public void setSecondLable(String secondLable) {
        mSecondLable = secondLable;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(android.R.layout.simple_list_item_activated_1, parent, false);
        }
        Object item = getItem(position);
        String name;
        // Tracker items are recognised by their type, whatever mDatatype holds.
        if (item instanceof OANewCRMCustomerTrackerBean) {
            name = ((OANewCRMCustomerTrackerBean) item).getTracker_name();
        } else {
            OANewCrmSelectTypeBean bean = (OANewCrmSelectTypeBean) item;
            // mDatatype 1 reads the intention name, 2 the source name, and any other value the
            // category name.
            name = mDatatype == 1 ? bean.getIntention_name() : mDatatype == 2 ? bean.getSource_name() : bean.getCategory_name();
            // If the chosen field is null, the category name is shown instead.
            if (name == null) {
                name = bean.getCategory_name();
            }
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(name);
        // A null name never marks the row, even when mSecondLable is also null.
        convertView.setActivated(name != null && name.equals(mSecondLable));
        return convertView;
    }
}
