/*
 * Binds résumé tracking notes into recycler rows with the commenter's avatar, name, note text and
 * time. A row tap reports its position and bean to a listener, if one is set.
 */
package com.app.zsha.oa.hr.adapter;

import android.content.Context;
import android.view.View;

import com.app.library.widget.recyclerview.EasyRVAdapter;
import com.app.library.widget.recyclerview.EasyRVHolder;
import com.app.library.widget.recyclerview.OnRvItemClickListener;
import com.app.zsha.R;
import com.app.zsha.oa.hr.bean.OAHRTrackListBean;

import java.util.List;

/**
 * 简历跟踪：头像、评论人、内容、时间
 */
public class OAHRResumeDetailTrackListAdapter extends EasyRVAdapter<OAHRTrackListBean> {

    /**
     * Optional; while null, taps do nothing. The click handler reads this field when the tap
     * happens, so a listener set later through setItemClickListener also covers rows already
     * bound.
     */
    private OnRvItemClickListener mListener;

    public OAHRResumeDetailTrackListAdapter(Context context, List<OAHRTrackListBean> list, OnRvItemClickListener listener, int... layoutIds) {
        super(context, list, layoutIds);
        mListener = listener;
    }

    public void setItemClickListener(OnRvItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Replaces the list with data's items, or empties it for null; passing the adapter's own list
     * skips the copy and only refreshes the views.
     */
    public void setData(List<OAHRTrackListBean> data, boolean isFresh) {
        if (data != mList) {
            mList.clear();
            if (data != null) {
                mList.addAll(data);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    protected void onBindData(EasyRVHolder holder, final int position, final OAHRTrackListBean item) {
        holder.setImageUrl(R.id.track_avatar_iv, item.getAvatar());
        holder.setText(R.id.track_name_tv, item.getMember_name());
        holder.setText(R.id.track_content_tv, item.getContent());
        holder.setText(R.id.track_time_tv, item.getAdd_time());
        // Reassigned on every bind so the handler carries this row's current position and item.
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(v, position, item);
                }
            }
        });
    }
}
