/*
 * One row per month of performance history. The title joins the year and month fields as "…年…月".
 * The value line shows that month's performance total and task points; for example, mouthTotal 80
 * and taskIntegral 12 give "绩效：80分  积分：12分".
 */
package com.app.zsha.oa.adapter;

import android.content.Context;

import com.app.zsha.R;
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter;
import com.app.zsha.oa.bean.UserAchievementsHistoryTotalListBean;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

/**
 * 历史业绩的月份行：年月、当月绩效与积分
 */
public class OATaskHistoryDataAdapter extends RecyclerViewAdapter<UserAchievementsHistoryTotalListBean> {

    public OATaskHistoryDataAdapter(Context context) {
        super(context, R.layout.item_oa_task_history_data);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, UserAchievementsHistoryTotalListBean item) {
        // Both fields are concatenated as they stand, so a null field prints as "null".
        holder.setText(R.id.title_tv, item.year + "年" + item.mouth + "月");
        holder.setText(R.id.value_tv, "绩效：" + item.mouthTotal + "分  积分：" + item.taskIntegral + "分");
    }
}
