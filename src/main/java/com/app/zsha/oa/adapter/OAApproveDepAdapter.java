/*
 * Reuses the department row of NewOARosterDepAdapter and adds a row click that reports the
 * position and the department to a listener.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.app.zsha.oa.salary.bean.DepartmentBean;

/**
 * 选审批人时的顶层部门列表，点一行交给监听者
 */
public class OAApproveDepAdapter extends NewOARosterDepAdapter {

    private OnItemClickListenner mListener;

    public OAApproveDepAdapter(Context context) {
        super(context);
    }

    /**
     * Null until set; clicks are ignored until then.
     */
    public void setOnItemClickListenner(OnItemClickListenner listener) {
        mListener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The interface method setOnItemClickListenner is the click callback; the
                    // position is captured at bind time and the department is read from the data
                    // when clicked.
                    mListener.setOnItemClickListenner(position, getItem(position));
                }
            }
        });
        return view;
    }

    public interface OnItemClickListenner {
        void setOnItemClickListenner(int position, DepartmentBean bean);
    }
}
