/*
 * Binds one approver ranking row per bean into item_approver_statistical: the rank, avatar, name
 * and the finished and in-progress counts. The rank is not read from the bean but derived from the
 * row position.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;

import com.app.zsha.R;
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter;
import com.app.zsha.oa.bean.OAApproverStatisticalBean;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

/**
 * 审批人排行：名次、头像、姓名、已完成与进行中数
 */
public class OAApproverStatisticalAdapter extends RecyclerViewAdapter<OAApproverStatisticalBean.RankListBean> {

    public OAApproverStatisticalAdapter(Context context) {
        super(context, R.layout.item_approver_statistical);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, OAApproverStatisticalBean.RankListBean item) {
        // Positions start at 0, so row 0 shows rank 1; the order of the list is therefore the
        // ranking order.
        holder.setText(R.id.tvRank, String.valueOf(position + 1));
        setImageSrc(holder, R.id.ivAvatar, item.getAvatar());
        holder.setText(R.id.tvName, item.getMember_name());
        holder.setText(R.id.tvDone, item.getDone_num());
        holder.setText(R.id.tvDoing, item.getDo_num());
    }
}
