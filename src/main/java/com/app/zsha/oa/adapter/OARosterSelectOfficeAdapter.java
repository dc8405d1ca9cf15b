/*
 * Multi-select job list that keeps selection state in the beans themselves: a tap flips the bean's
 * isselect flag and redraws, and getselectlist later collects the flagged beans.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.view.View;

import com.app.library.widget.recyclerview.EasyRVAdapter;
import com.app.library.widget.recyclerview.EasyRVHolder;
import com.app.zsha.R;
import com.app.zsha.oa.bean.PermissionJobListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 成员岗位变更：职位多选列表（isselect 为已选）
 */
public class OARosterSelectOfficeAdapter extends EasyRVAdapter<PermissionJobListBean> {

    public OARosterSelectOfficeAdapter(Context context) {
        super(context, new ArrayList<PermissionJobListBean>(), R.layout.item_select_check);
    }

    /**
     * Replaces the whole list. A null argument leaves the list empty.
     */
    public void setData(List<PermissionJobListBean> data) {
        clear();
        if (data != null) {
            addAll(data);
        }
    }

    /**
     * Builds a new list of the beans whose isselect is true, in display order. It is empty when
     * nothing is selected.
     */
    public List<PermissionJobListBean> getselectlist() {
        List<PermissionJobListBean> selected = new ArrayList<>();
        for (PermissionJobListBean bean : getDataList()) {
            if (bean.isselect) {
                selected.add(bean);
            }
        }
        return selected;
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, final PermissionJobListBean item) {
        holder.setText(R.id.name_tv, item.getName());
        holder.getView(R.id.check_iv).setSelected(item.isselect);
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Changing the bean rather than the view keeps the choice across scrolling and
                // recycling, and it is the flag getselectlist reads.
                item.isselect = !item.isselect;
                // A full refresh redraws the check mark from the flipped flag.
                notifyDataSetChanged();
            }
        });
    }
}
