/*
 * Binds a hot job seeker row with avatar, name and wanted job name, or hides the row's content
 * when the item is marked as not shown on the home page.
 */
package com.app.zsha.adapter;

import android.content.Context;
import android.view.View;

import com.app.zsha.R;
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter;
import com.app.zsha.bean.HotJobSeekerBean;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

public class HotJobSeekerAdapter extends RecyclerViewAdapter<HotJobSeekerBean> {

    public HotJobSeekerAdapter(Context context) {
        super(context, R.layout.litem_hot_job_seeker);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int posion, HotJobSeekerBean item) {
        // An is_show_home of 0 sets the view to GONE and skips binding. Any other value makes it
        // visible and fills every field.
        if (item.is_show_home == 0) {
            holder.setVisible(R.id.hotJobSeekerLv, View.GONE);
        } else {
            holder.setVisible(R.id.hotJobSeekerLv, View.VISIBLE);

            setHeadSrc(holder, R.id.companyLogoImg, item.avatar);//工作人logo

            holder.setText(R.id.workerNameTv, item.name);//工作人姓名
            holder.setText(R.id.needJobTv, item.wantJoinJob.jobName);
        }

    }
}
