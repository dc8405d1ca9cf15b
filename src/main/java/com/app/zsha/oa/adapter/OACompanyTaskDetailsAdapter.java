/*
 * Lists the module tasks tied to a work order, each with a name, the required count and the done
 * state.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.app.zsha.R;
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter;
import com.app.zsha.oa.bean.OATaskRelationBean;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

/**
 * 工单关联的模块任务（如发布公告 N 条）：名称、要求数与完成情况
 */
public class OACompanyTaskDetailsAdapter extends RecyclerViewAdapter<OATaskRelationBean> {

    public OACompanyTaskDetailsAdapter(Context context) {
        super(context, R.layout.item_task_relation);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, OATaskRelationBean item) {
        // The remark replaces the module name when present; a num of 3 appends " × 3", and an
        // empty num appends nothing.
        String name = TextUtils.isEmpty(item.remark) ? item.model_name : item.remark;
        holder.setText(R.id.tv_name, name + (TextUtils.isEmpty(item.num) ? "" : " × " + item.num));
        // A null is_done shows as empty text.
        holder.setText(R.id.tv_status, item.is_done == null ? "" : item.is_done);
    }
}
