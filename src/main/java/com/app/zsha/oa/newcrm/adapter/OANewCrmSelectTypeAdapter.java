/*
 * Lists customer source, intention or category options. Each row shows the name field that matches
 * mFromtype and reports edit and delete taps on that row's bean to an OnListener. The host sets
 * the kind with setFromtype and the callbacks with setmListener.
 */
package com.app.zsha.oa.newcrm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.oa.newcrm.bean.OANewCrmSelectTypeBean;

/**
 * 客户来源(0)、意向(1) 或类别(2) 的选项，每行可编辑、删除
 */
public class OANewCrmSelectTypeAdapter extends BaseAbsAdapter<OANewCrmSelectTypeBean> {

    private OnListener mListener;
    private int mFromtype;

    public interface OnListener {
        void onEditClick(OANewCrmSelectTypeBean data);

        void onDeleteClick(OANewCrmSelectTypeBean data);
    }

    public OANewCrmSelectTypeAdapter(Context context) {
        super(context);
    }

    /**
     * Set this before the list is drawn: 0 shows source names, 1 intention names, any other value
     * category names; the adapter does not redraw on its own.
     */
    public void setFromtype(int fromtype) {
        mFromtype = fromtype;
    }

    public void setmListener(OnListener listener) {
        mListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.oa_check_type_item, parent, false);
        }
        // The bean is captured per call, and both click listeners are replaced on every getView,
        // so a recycled row reports its current item.
        final OANewCrmSelectTypeBean item = getItem(position);
        ((TextView) convertView.findViewById(R.id.name_tv)).setText(mFromtype == 0 ? item.getSource_name()
                : mFromtype == 1 ? item.getIntention_name() : item.getCategory_name());
        convertView.findViewById(R.id.edit_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, taps on edit or delete do nothing.
                if (mListener != null) {
                    mListener.onEditClick(item);
                }
            }
        });
        convertView.findViewById(R.id.delete_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onDeleteClick(item);
                }
            }
        });
        return convertView;
    }
}
