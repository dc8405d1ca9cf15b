/*
 * Rows for one month's finished tasks, reusing the history row layout. The title gets a
 * level-letter prefix, and the value shows the task's performance score.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;

import com.app.zsha.R;
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter;
import com.app.zsha.oa.bean.UserAchievementsDetailSonListBean;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

/**
 * 当月完成的工单：等级与标题、绩效得分
 */
public class OATaskHistoryDataDetailAdapter extends RecyclerViewAdapter<UserAchievementsDetailSonListBean> {
    /**
     * Level 1 maps to S, 2 to A, and so on down to 5 for D.
     */
    private static final String[] LEVELS = {"S", "A", "B", "C", "D"};

    public OATaskHistoryDataDetailAdapter(Context context) {
        super(context, R.layout.item_oa_task_history_data);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, UserAchievementsDetailSonListBean item) {
        // Levels outside 1 to 5 (zero, negative, or above five) get no prefix instead of indexing
        // out of bounds. For example, taskLevel 2 gives "A级 " followed by the title.
        String level = item.taskLevel >= 1 && item.taskLevel <= LEVELS.length ? LEVELS[item.taskLevel - 1] + "级 " : "";
        holder.setText(R.id.title_tv, level + item.title);
        holder.setText(R.id.value_tv, "绩效得分：" + item.taskAchievements);
    }
}
