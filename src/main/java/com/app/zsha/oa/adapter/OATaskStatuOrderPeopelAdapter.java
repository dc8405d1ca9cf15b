/*
 * Binds one person row showing avatar, name with department, and a task count. The count's label
 * depends on the order type given to the constructor. OATaskStatuOrderNewPeopelAdapter creates it
 * with its own status for the nested member lists.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;

import com.app.zsha.R;
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter;
import com.app.zsha.oa.bean.TaskListBeans;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

public class OATaskStatuOrderPeopelAdapter extends RecyclerViewAdapter<TaskListBeans> {
    private int orderType = 0;

    public OATaskStatuOrderPeopelAdapter(Context context) {
        super(context, R.layout.litem_oa_task_statu_order_people);
    }

    public OATaskStatuOrderPeopelAdapter(Context context, int ordertype) {
        super(context, R.layout.litem_oa_task_statu_order_people);
        this.orderType = ordertype;
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, TaskListBeans item) {
        setHeadSrc(holder, R.id.headImg, item.memberAvatar);
        holder.setText(R.id.nameDepartmentTv, item.memberName + "(" + item.departmentName + ")");
        // The generic 参与工单 label stays only when orderType is neither 1 nor 2; those two values
        // overwrite it with the in-progress or completed label.
        holder.setText(R.id.taskNumTv, "参与工单：" + item.countNum);
        if (orderType == 1) {
            holder.setText(R.id.taskNumTv, "进行中工单：" + item.countNum);
        } else if (orderType == 2) {
            holder.setText(R.id.taskNumTv, "已完成工单：" + item.countNum);
        }
    }
}
