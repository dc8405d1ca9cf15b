/*
 * Message rows whose title gets a bullet prefix for the first mNewCount positions.
 * setNewAndHitstory sets that count but does not notify, so the caller must refresh for it to
 * show.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;

import com.app.zsha.R;
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter;
import com.app.zsha.oa.bean.WorkMessageBoxBean;
import com.app.zsha.oa.util.OATimeUtils;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

/**
 * Work messages; the first newCount rows are the unread ones.
 */
public class OAWorkMessageBoxAdapter extends RecyclerViewAdapter<WorkMessageBoxBean> {

    /**
     * Counts from position 0. Zero or a negative value marks no row.
     */
    private int mNewCount;

    public OAWorkMessageBoxAdapter(Context context) {
        super(context, R.layout.city_message_box_item);
    }

    public void setNewAndHitstory(int newCount) {
        mNewCount = newCount;
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, WorkMessageBoxBean item) {
        // With mNewCount 2, positions 0 and 1 get "● " and later rows do not.
        holder.setText(R.id.title_tv, (position < mNewCount ? "● " : "") + item.title);
        holder.setText(R.id.content_tv, item.body);
        holder.setText(R.id.time_tv, OATimeUtils.getTime(item.time, "yyyy-MM-dd HH:mm"));
    }
}
