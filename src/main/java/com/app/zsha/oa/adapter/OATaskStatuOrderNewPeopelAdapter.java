/*
 * Binds one department row of task counts and nests a second RecyclerView inside it, listing that
 * department's members through OATaskStatuOrderPeopelAdapter. The status given to the constructor
 * flows to both levels. It picks the count label here and the child adapter's label, and it sets
 * the task type passed on when a member is tapped. Each row also carries a toggle that shows or
 * hides its member list.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter;
import com.app.zsha.app.App;
import com.app.zsha.oa.activity.OATaskPersonalTaskListActivity;
import com.app.zsha.oa.bean.TaskListBeans;
import com.app.zsha.oa.bean.TaskPeoplesDepartmentListBean;
import com.app.zsha.utils.IntentConfig;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

public class OATaskStatuOrderNewPeopelAdapter extends RecyclerViewAdapter<TaskPeoplesDepartmentListBean> {
    private int mTaskStatus = 0;

    public OATaskStatuOrderNewPeopelAdapter(Context context, int status) {
        super(context, R.layout.litem_oa_task_statu_order_new_people);
        mTaskStatus = status;
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, TaskPeoplesDepartmentListBean item) {
        holder.setText(R.id.departmentTv, item.departmentName);
        // Only statuses 1 and 2 set the count text.
        if (mTaskStatus == 1) {
            holder.setText(R.id.statuTaskNumTv, "进行中工单:" + item.taskCount);
        } else if (mTaskStatus == 2) {
            holder.setText(R.id.statuTaskNumTv, "已完成工单:" + item.taskCount);
        }
        TextView openOrCloseTv = (TextView) holder.getView(R.id.openOrCloseTv);
        RecyclerView sonRecyclerView = (RecyclerView) holder.getView(R.id.sonRecyclerView);
        // A fresh child adapter is created on every bind, so the nested list holds only the
        // current item's memberList rather than entries from a recycled row.
        final OATaskStatuOrderPeopelAdapter sonAdapter = new OATaskStatuOrderPeopelAdapter(mContext, mTaskStatus);
        // Vertical scrolling is turned off so the inner list does not scroll on its own inside the
        // outer list.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        sonRecyclerView.setLayoutManager(mLayoutManager);
        sonRecyclerView.setAdapter(sonAdapter);
        sonAdapter.addAll(item.memberList);
        sonAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<TaskListBeans>() {
            @Override
            public void onItemClick(View view, int position, TaskListBeans item) {
                Intent intent = new Intent(mContext, OATaskPersonalTaskListActivity.class);
                // The tapped member record is handed over through the App singleton rather than
                // the intent. The task type sent is the status plus one, so status 1 sends 2 and
                // status 2 sends 3.
                App.getInstance().setObject(item);
                intent.putExtra(IntentConfig.TASK_TYPE, mTaskStatus + 1);
                mContext.startActivity(intent);
            }
        });

        // 打开和收起
        openOrCloseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selected means collapsed. Tapping a selected toggle expands the list and shows
                // 收起; tapping an unselected one hides it and shows 弹出.
                if (v.isSelected()) {
                    ((TextView) v).setText("收起");
                    v.setSelected(false);
                    sonRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    ((TextView) v).setText("弹出");
                    v.setSelected(true);
                    sonRecyclerView.setVisibility(View.GONE);
                }
            }
        });
    }
}
