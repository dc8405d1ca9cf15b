/*
 * Shows job positions as rows of the department-title layout and forwards a tap on a row to the
 * OnRvItemClickListener with that row's position and item. setData replaces the list through clear
 * and addAll and treats null as an empty list.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.view.View;

import com.app.library.widget.recyclerview.EasyRVAdapter;
import com.app.library.widget.recyclerview.EasyRVHolder;
import com.app.library.widget.recyclerview.OnRvItemClickListener;
import com.app.zsha.R;
import com.app.zsha.oa.bean.PermissionJobListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 职位列表：职位名称，点击回调该职位
 */
public class OAOfficePermissionAdapter extends EasyRVAdapter<PermissionJobListBean> {

    private OnRvItemClickListener mListener;

    public OAOfficePermissionAdapter(Context context) {
        super(context, new ArrayList<PermissionJobListBean>(), R.layout.new_roster_top_department_item);
    }

    /**
     * Can be set at any time; taps are ignored while no listener is set.
     */
    public void setItemClickListener(OnRvItemClickListener listener) {
        mListener = listener;
    }

    public void setData(List<PermissionJobListBean> data) {
        clear();
        if (data != null) {
            addAll(data);
        }
    }

    @Override
    protected void onBindData(EasyRVHolder holder, final int position, final PermissionJobListBean item) {
        holder.setText(R.id.department_title, item.getName());
        // A new listener is set on each bind and captures that bind's position and item, so a
        // recycled row reports the job it now shows.
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(v, position, item);
                }
            }
        });
    }
}
