/*
 * Shows industries as tappable labels whose selected look mirrors each bean's isselected flag. A
 * tap flips the flag on the bean itself, so the choices live on the beans the adapter holds rather
 * than in separate state.
 */
package com.app.zsha.oa.hr.adapter;

import android.content.Context;
import android.view.View;

import com.app.zsha.R;
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter;
import com.app.zsha.oa.hr.bean.ResumeIndustaryBean;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

/**
 * 期望行业：点选切换选中
 */
public class HopIndustaryAdapter extends RecyclerViewAdapter<ResumeIndustaryBean> {

    public HopIndustaryAdapter(Context context) {
        super(context, R.layout.item_hope_industary);
    }

    public void setData(List<ResumeIndustaryBean> list) {
        clearAndAddAll(list);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, final int position, final ResumeIndustaryBean item) {
        holder.setText(R.id.industary_name_tv, item.getName());
        // Set on every bind, so a recycled view never keeps another row's selected look.
        holder.getView(R.id.industary_name_tv).setSelected(item.isIsselected());
        holder.setOnItemViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setIsselected(!item.isIsselected());
                // Rebinds just this row, using the position captured when it was bound.
                notifyItemChanged(position);
            }
        });
    }
}
