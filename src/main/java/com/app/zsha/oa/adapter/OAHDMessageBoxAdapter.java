/*
 * Shows interaction messages with sender nick name, content and time. The host passes the unread
 * count through setNewAndHitstory; it is read at each bind and does not trigger a redraw, so a new
 * count reaches only rows bound afterwards.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;

import com.app.zsha.R;
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter;
import com.app.zsha.bean.HDMessageBoxBean;
import com.app.zsha.oa.util.OATimeUtils;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

/**
 * Interaction messages (likes, comments, replies); the first newCount rows are the unread ones.
 */
public class OAHDMessageBoxAdapter extends RecyclerViewAdapter<HDMessageBoxBean> {

    private int mNewCount;

    public OAHDMessageBoxAdapter(Context context) {
        super(context, R.layout.city_message_box_item);
    }

    public void setNewAndHitstory(int newCount) {
        mNewCount = newCount;
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, HDMessageBoxBean item) {
        // With a count of 2, rows 0 and 1 get a dot before the name and all later rows none.
        holder.setText(R.id.title_tv, (position < mNewCount ? "● " : "") + item.replay_member_nick_name);
        holder.setText(R.id.content_tv, item.content);
        holder.setText(R.id.time_tv, OATimeUtils.getTime(item.add_time, "yyyy-MM-dd HH:mm"));
    }
}
