/*
 * Shows a list of strings, loading each one as an image into the row's imgView through the base
 * adapter's setImageSrcById.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;

import com.app.zsha.R;
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

public class OATaskReportProgressItemAdapter extends RecyclerViewAdapter<String> {

    public OATaskReportProgressItemAdapter(Context mContext) {
        super(mContext, R.layout.litem_oa_task_reprot_progress);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, String item) {
        setImageSrcById(holder, R.id.imgView, item);
    }
}
