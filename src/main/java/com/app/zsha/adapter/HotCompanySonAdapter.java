/*
 * Binds one job row inside a hot-company card: a numbered name, the education requirement, and
 * salary text, each with fallbacks when fields are empty.
 */
package com.app.zsha.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.app.zsha.R;
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter;
import com.app.zsha.bean.HPHJobBean;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

public class HotCompanySonAdapter extends RecyclerViewAdapter<HPHJobBean> {

    public HotCompanySonAdapter(Context context) {
        super(context, R.layout.litem_hot_conpany_son);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int posion, HPHJobBean item) {
        // Numbering starts at 1 from the adapter position, so the first row reads "1." followed by
        // the name.
        holder.setText(R.id.jobNameTv, (posion + 1) + "." + item.name);//岗位名称
        if (TextUtils.isEmpty(item.eduName)) {
            holder.setText(R.id.requestTv, "不限");//岗位要求
        } else {
            holder.setText(R.id.requestTv, item.eduName);
        }
        //薪资范围
        if (!TextUtils.isEmpty(item.maxsalary) && !TextUtils.isEmpty(item.minsalary)) {
            holder.setText(R.id.salaryRangeTv, item.minsalary + "-" + item.maxsalary);
        } else if (!TextUtils.isEmpty(item.salaryName)) {
            holder.setText(R.id.salaryRangeTv, item.salaryName);
        } else {
            holder.setText(R.id.salaryRangeTv, "面议");
        }


    }
}
