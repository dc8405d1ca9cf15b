/*
 * Binds each education entry of a resume into the shared experience row layout. The school name is
 * the title, major and degree are joined by " | " as the role line, start and end are joined by
 * "~" as the period, and the free-text experience is the body.
 */
package com.app.zsha.adapter;

import android.content.Context;

import com.app.zsha.R;
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter;
import com.app.zsha.oa.hr.bean.ResumeDetailBean;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

/**
 * 教育经历
 */
public class EducationalExperienceAdapter extends RecyclerViewAdapter<ResumeDetailBean.EducationListBean> {

    public EducationalExperienceAdapter(Context context) {
        super(context, R.layout.item_resume_detail_experience);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, ResumeDetailBean.EducationListBean item) {
        holder.setText(R.id.resume_experience_title_tv, item.getSchool_name());
        holder.setText(R.id.resume_experience_role_tv, item.getMajor() + " | " + item.getEducation());
        // Plain string concatenation is used, so a missing start or end time prints as "null" on
        // that side of the "~".
        holder.setText(R.id.resume_experience_time_tv, item.getStart_time() + "~" + item.getEnd_time());
        holder.setText(R.id.resume_experience_content_tv, item.getExperience());
    }
}
