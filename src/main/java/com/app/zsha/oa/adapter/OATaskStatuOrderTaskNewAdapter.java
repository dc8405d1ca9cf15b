/*
 * Each item is a group of tasks that share a level. The header row takes the level from the
 * group's first task and the count from the group's size. When mOpen is set, a nested RecyclerView
 * lists the whole group through OATaskStatuOrderTaskAdapter. With canIndex true, the header also
 * shows a claim count supplied by set2Num, and the nested adapter is created with 1 instead of 0.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.zsha.R;
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter;
import com.app.zsha.oa.bean.TaskListBean;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

/**
 * 按等级（S、A、B、C、D）分组的工单：每行一个等级与其数量，展开时列出该等级的工单；点击一行由调用方打开该等级
 */
public class OATaskStatuOrderTaskNewAdapter extends RecyclerViewAdapter<List<TaskListBean>> {
    private static final String[] LEVELS = {"S", "A", "B", "C", "D"};
    /**
     * Set only by the two-argument constructor. It controls both the claim text and the argument
     * passed to the nested adapter.
     */
    private boolean mCanIndex;
    /**
     * Shared by every header row rather than stored per group.
     */
    private int mCanGetNum, mAlreadyGetNum;
    /**
     * Protected so a subclass can switch it on. It is read on every bind.
     */
    protected boolean mOpen;

    public OATaskStatuOrderTaskNewAdapter(Context context) {
        super(context, R.layout.item_oa_task_statu_order_task_new);
    }

    public OATaskStatuOrderTaskNewAdapter(Context context, boolean canIndex) {
        this(context);
        mCanIndex = canIndex;
    }

    /**
     * Stores both counts and refreshes every row, because every header reads them.
     */
    public void set2Num(int canGetNum, int alreadyGetNum) {
        mCanGetNum = canGetNum;
        mAlreadyGetNum = alreadyGetNum;
        notifyDataSetChanged();
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, List<TaskListBean> item) {
        // The group must be non-empty: get(0) on an empty list throws IndexOutOfBoundsException.
        TaskListBean first = item.get(0);
        String level = first.taskLevel >= 1 && first.taskLevel <= LEVELS.length ? LEVELS[first.taskLevel - 1] : "";
        // For example, four tasks with taskLevel 3 give "B级工单（4）". An out-of-range level leaves
        // only "级工单（4）".
        holder.setText(R.id.levelTv, level + "级工单（" + item.size() + "）");
        // isCanGet 2 or 3 selects "可领取：" with mCanGetNum, and any other value selects "已领取：" with
        // mAlreadyGetNum. Without canIndex the field is blank.
        boolean notGet = first.isCanGet == 2 || first.isCanGet == 3;
        holder.setText(R.id.numTv, !mCanIndex ? "" : notGet ? "可领取：" + mCanGetNum : "已领取：" + mAlreadyGetNum);
        RecyclerView son = (RecyclerView) holder.getView(R.id.sonRecyclerView);
        // Visibility is set on every bind so a recycled row matches the current mode.
        son.setVisibility(mOpen ? View.VISIBLE : View.GONE);
        if (mOpen) {
            // A new layout manager and child adapter are made on each bind while open, so the
            // nested list always holds exactly the current group.
            son.setLayoutManager(new LinearLayoutManager(mContext));
            OATaskStatuOrderTaskAdapter sonAdapter = new OATaskStatuOrderTaskAdapter(mContext, mCanIndex ? 1 : 0);
            son.setAdapter(sonAdapter);
            sonAdapter.addAll(item);
        }
    }
}
