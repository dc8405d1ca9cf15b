/*
 * Binds each monthly history entry into item_performance_history, showing dateid as given and the
 * month total followed by the 分 suffix.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;

import com.app.zsha.R;
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter;
import com.app.zsha.oa.bean.PerformanceMemberBean;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

/**
 * 绩效历史：每月一行，月份与总分
 */
public class OAPerformanceMineAdapter extends RecyclerViewAdapter<PerformanceMemberBean.HistoryTotalListBean> {

    public OAPerformanceMineAdapter(Context context) {
        super(context, R.layout.item_performance_history);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, PerformanceMemberBean.HistoryTotalListBean item) {
        holder.setText(R.id.tv_date, item.dateid);
        // The total is appended as it is, so a total of 86 shows as 86分.
        holder.setText(R.id.tv_score, item.mouth_total + "分");
    }
}
