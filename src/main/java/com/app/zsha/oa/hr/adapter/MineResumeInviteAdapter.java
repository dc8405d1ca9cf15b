/*
 * Binds interview invitations into recycler rows with the company logo, company name, title and
 * time. A row tap reports its position and bean to a listener, if one is set.
 */
package com.app.zsha.oa.hr.adapter;

import android.content.Context;
import android.view.View;

import com.app.library.widget.recyclerview.EasyRVAdapter;
import com.app.library.widget.recyclerview.EasyRVHolder;
import com.app.library.widget.recyclerview.OnRvItemClickListener;
import com.app.zsha.R;
import com.app.zsha.oa.hr.bean.ResumeInviteListBean;

import java.util.List;

/**
 * 面试邀请：公司、标题、时间
 */
public class MineResumeInviteAdapter extends EasyRVAdapter<ResumeInviteListBean> {

    /**
     * Optional; while null, taps do nothing. The click handler reads this field when the tap
     * happens, so a listener set later through setItemClickListener also covers rows already
     * bound.
     */
    private OnRvItemClickListener mListener;

    public MineResumeInviteAdapter(Context context, List<ResumeInviteListBean> list, OnRvItemClickListener listener, int... layoutIds) {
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
    public void setData(List<ResumeInviteListBean> data, boolean isFresh) {
        if (data != mList) {
            mList.clear();
            if (data != null) {
                mList.addAll(data);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    protected void onBindData(EasyRVHolder holder, final int position, final ResumeInviteListBean item) {
        holder.setImageUrl(R.id.invite_logo_iv, item.getLogo());
        holder.setText(R.id.invite_company_tv, item.getCompany_name());
        holder.setText(R.id.invite_title_tv, item.getTitle());
        holder.setText(R.id.invite_time_tv, item.getAdd_time());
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
