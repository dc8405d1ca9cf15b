/*
 * Binds approval tracking comments to RecyclerView rows: avatar, commenter with an optional reply
 * target, content and time. Row taps go to an OnRvItemClickListener that can be given to the
 * constructor or set later.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.app.library.widget.recyclerview.EasyRVAdapter;
import com.app.library.widget.recyclerview.EasyRVHolder;
import com.app.library.widget.recyclerview.OnRvItemClickListener;
import com.app.zsha.R;
import com.app.zsha.oa.bean.ApproveTrackListBean;

import java.util.List;

/**
 * 审批事务追踪：头像、评论人（回复某人）、内容、时间
 */
public class ApproveTrackListAdapter extends EasyRVAdapter<ApproveTrackListBean> {

    private OnRvItemClickListener mListener;

    public ApproveTrackListAdapter(Context context, List<ApproveTrackListBean> list, OnRvItemClickListener listener, int... layoutIds) {
        super(context, list, layoutIds);
        mListener = listener;
    }

    public void setItemClickListener(OnRvItemClickListener listener) {
        mListener = listener;
    }

    /**
     * The caller hands over every row loaded so far, so the rows are replaced either way.
     */
    public void setData(List<ApproveTrackListBean> data, boolean isFresh) {
        // The identity check stops mList from being cleared when the caller passes back the
        // adapter's own list, which would otherwise leave it empty before the copy.
        if (data != mList) {
            mList.clear();
            // Null data leaves no rows.
            if (data != null) {
                mList.addAll(data);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    protected void onBindData(EasyRVHolder holder, final int position, final ApproveTrackListBean item) {
        holder.setImageUrl(R.id.track_avatar_iv, item.getAvatar());
        String name = item.getMember_name();
        // With a reply name, e.g. member A replying to B, the line reads A, then the reply word,
        // then B; without one it shows only the member's name.
        holder.setText(R.id.track_name_tv, TextUtils.isEmpty(item.getReply_name()) ? name : name + "回复" + item.getReply_name());
        holder.setText(R.id.track_content_tv, item.getContent());
        holder.setText(R.id.track_time_tv, item.getTime());
        // mListener is read when the tap happens, so a later setItemClickListener also applies to
        // rows already bound.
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
