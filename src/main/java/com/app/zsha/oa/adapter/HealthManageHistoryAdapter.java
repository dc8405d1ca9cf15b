/*
 * Binds one summary row per reporting day into the shared notice item layout, hiding its avatar
 * and reusing the badge view for the abnormal count.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;

import com.app.zsha.R;
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter;
import com.app.zsha.bean.HealthMouthHistoryTotalBean;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

/**
 * 公司健康申报历史：日期与已报/应报、异常人数
 */
public class HealthManageHistoryAdapter extends RecyclerViewAdapter<HealthMouthHistoryTotalBean> {

    public HealthManageHistoryAdapter(Context context) {
        super(context, R.layout.oa_item_notice);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, HealthMouthHistoryTotalBean item) {
        holder.setVisible(R.id.item_avatar, false);
        holder.setText(R.id.item_title, item.date);
        // E.g. reported 8 and total 10 give "已报 8/10".
        holder.setText(R.id.item_content, "已报 " + item.reported + "/" + item.total);
        holder.setText(R.id.item_new, "异常 " + item.abnormal);
        // The badge is hidden when abnormal is zero or below, which also clears it on recycled
        // rows.
        holder.setVisible(R.id.item_new, item.abnormal > 0);
    }
}
