/*
 * List adapter for supplier categories. Each row shows the category name and has edit and delete
 * controls that pass that row's bean to the listener set through setmListener. Until a listener is
 * set, taps on those controls do nothing.
 */
package com.app.zsha.oa.purchase.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.oa.purchase.bean.SupplierTypeBean;

/**
 * 供应商类别，每行可编辑、删除
 */
public class OAPurchaseSelectTypeAdapter extends BaseAbsAdapter<SupplierTypeBean> {

    /**
     * Optional; left null, the edit and delete taps are ignored.
     */
    private OnListener mListener;

    public interface OnListener {
        void onDeleteClick(SupplierTypeBean typeBean);

        void onEditClick(SupplierTypeBean typeBean);
    }

    public OAPurchaseSelectTypeAdapter(Context context) {
        super(context);
    }

    public void setmListener(OnListener listener) {
        mListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.oa_check_type_item, parent, false);
        }
        // Final so the click listeners below capture this row's item.
        final SupplierTypeBean item = getItem(position);
        ((TextView) convertView.findViewById(R.id.name_tv)).setText(item.getCategory_name());
        // The listeners are set again on every getView, so a recycled row reports the item it
        // shows now, not the one it was first created for.
        convertView.findViewById(R.id.edit_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be set after rows are drawn, or never, so it is checked at tap
                // time.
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
