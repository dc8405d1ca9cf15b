/*
 * Lists job seekers with a round avatar, their name and the name of the job they want.
 */
package com.app.zsha.adapter;

import android.content.Context;

import com.app.zsha.R;
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter;
import com.app.zsha.bean.HotJobSeekerBean;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

public class ResumeAdapter extends RecyclerViewAdapter<HotJobSeekerBean> {

    public ResumeAdapter(Context context) {
        super(context, R.layout.nearby_list_item);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, final HotJobSeekerBean item) {
        setHeadSrc(holder, R.id.logo_iv, item.avatar);
        holder.setText(R.id.name_tv, item.name);
        // A seeker without a wantJoinJob gets an empty line instead of a null dereference.
        holder.setText(R.id.content_tv, item.wantJoinJob == null ? "" : item.wantJoinJob.jobName);
    }
}
