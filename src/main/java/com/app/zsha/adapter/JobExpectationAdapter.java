/*
 * Binds one job-intention entry of a resume: job name, salary name, and the labelled expected
 * industry and expected city.
 */
package com.app.zsha.adapter;

import android.content.Context;

import com.app.zsha.R;
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter;
import com.app.zsha.oa.hr.bean.ResumeDetailBean;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

/**
 * 求职期望
 */
public class JobExpectationAdapter extends RecyclerViewAdapter<ResumeDetailBean.IntentionListBean> {

    public JobExpectationAdapter(Context context) {
        super(context, R.layout.item_resume_detail_intention);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, ResumeDetailBean.IntentionListBean item) {
        holder.setText(R.id.resume_hope_job_tv, item.getJob_name());
        holder.setText(R.id.resume_hope_salary_tv, item.getSalary_name());
        holder.setText(R.id.resume_hope_industry_tv, "期望行业："+item.getIndustry_name());
        // Province and city follow the label and are joined by a single space.
        holder.setText(R.id.resume_hope_city_tv, "期望城市："+item.getProvince_name()+" "+item.getCity_name());
    }
}
