/*
 * Binds each member's task summary into a recycler row: an optional header with the total count,
 * the department, avatar, name, the number of work orders in progress and a per-level breakdown.
 * setTotalNum supplies the header number, and jussAddAll appends rows to the inherited list.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter;
import com.app.zsha.oa.bean.MemberDepartmentTaskBean;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class TaskMineAdapter extends RecyclerViewAdapter<MemberDepartmentTaskBean> {

    /**
     * Shown only in rows whose orgingOrOther is 1; setTotalNum does not redraw, so a new total
     * appears on the next bind.
     */
    private int total_num = 0;

    public TaskMineAdapter(Context context) {
        super(context, R.layout.litem_task_mine);
    }

    public void setTotalNum(int totalNum) {
        this.total_num = totalNum;
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, MemberDepartmentTaskBean bean) {
        // Shows the header block with total_num for rows marked 1. Other rows hide it.
        if (bean.orgingOrOther == 1) {
            holder.getView(R.id.topLayout).setVisibility(View.VISIBLE);
            holder.setText(R.id.headOrgingNumTv, "" + total_num);
        } else {
            holder.getView(R.id.topLayout).setVisibility(View.GONE);
        }

        TextView departmentTv = holder.getView(R.id.departmentTv);
        // A null or empty department name hides the view instead of leaving a blank line.
        if (TextUtils.isEmpty(bean.deparmentName)) {
            departmentTv.setVisibility(View.GONE);
        } else {
            departmentTv.setVisibility(View.VISIBLE);
            departmentTv.setText(bean.deparmentName);
        }

        setImageSrc(holder, R.id.headImg, bean.avatar);
        holder.setText(R.id.nameTv, bean.name);
        holder.setText(R.id.orgingNumTv, "正在执行" + bean.goingNum + "个工单");

        // Levels with a count of zero or less are left out; e.g. sNum 2, bNum 1 and acScore 30
        // give "S级工单2个 B级工单1个 最高可获得30绩效得分".
        StringBuffer stringBuffer = new StringBuffer();
        if (bean.sNum > 0) {
            stringBuffer.append("S级工单" + bean.sNum + "个 ");
        }
        if (bean.aNum > 0) {
            stringBuffer.append("A级工单" + bean.aNum + "个 ");
        }
        if (bean.bNum > 0) {
            stringBuffer.append("B级工单" + bean.bNum + "个 ");
        }
        if (bean.cNum > 0) {
            stringBuffer.append("C级工单" + bean.cNum + "个 ");
        }
        if (bean.dNum > 0) {
            stringBuffer.append("D级工单" + bean.dNum + "个 ");
        }
        stringBuffer.append("最高可获得" + bean.acScore + "绩效得分");
        holder.setText(R.id.taskDetailTv, stringBuffer.toString());
    }

    /**
     * Appends to the inherited list without notifying and returns addAll's result, so the view
     * shows the new rows only after a refresh.
     */
    public boolean jussAddAll(List<MemberDepartmentTaskBean> beanList) {
        return mList.addAll(beanList);
    }
}
