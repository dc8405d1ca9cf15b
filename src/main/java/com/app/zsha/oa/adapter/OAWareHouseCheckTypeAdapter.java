/*
 * Editable category list. A delete tap records the category id in mDeleteList before calling the
 * listener. setDataSource then removes every id present in the new data from that list, so after a
 * reload it holds only ids of categories that have actually disappeared. Edit and delete taps go
 * to OnListener; without a listener, neither tap does anything and no id is recorded.
 */
package com.app.zsha.oa.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.oa.bean.WareHouseTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 货品分类，每行可编辑、删除；getDeleteList 为已删除（重新加载后不再出现）的分类 id
 */
public class OAWareHouseCheckTypeAdapter extends BaseAbsAdapter<WareHouseTypeBean> {

    /**
     * ArrayList.remove(Object) drops only the first match, so an id added twice before a reload
     * leaves one copy even if the category comes back.
     */
    private final ArrayList<String> mDeleteList = new ArrayList<>();
    private OnListener mListener;

    public interface OnListener {
        void onEditClick(WareHouseTypeBean mBean);

        void onDeleteClick(WareHouseTypeBean mBean);
    }

    public OAWareHouseCheckTypeAdapter(Context context, Activity activity) {
        super(context);
    }

    public void setmListener(OnListener listener) {
        mListener = listener;
    }

    /**
     * Returns the live list, not a copy, so caller changes affect the same list.
     */
    public ArrayList<String> getDeleteList() {
        return mDeleteList;
    }

    /**
     * data must be non-null, since the loop iterates it directly. For example, if id "3" was
     * deleted and the reload still contains "3", the id is removed from the list; if the reload
     * lacks it, the id stays.
     */
    @Override
    public void setDataSource(List<WareHouseTypeBean> data) {
        for (WareHouseTypeBean bean : data) {
            mDeleteList.remove(bean.getId());
        }
        super.setDataSource(data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.oa_check_type_item, parent, false);
        }
        final WareHouseTypeBean item = getItem(position);
        ((TextView) convertView.findViewById(R.id.name_tv)).setText(item.getCategory_name());
        convertView.findViewById(R.id.edit_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onEditClick(item);
                }
            }
        });
        convertView.findViewById(R.id.delete_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Recorded before the callback, so the listener already finds the id in
                    // getDeleteList.
                    mDeleteList.add(item.getId());
                    mListener.onDeleteClick(item);
                }
            }
        });
        return convertView;
    }
}
