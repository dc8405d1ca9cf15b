/*
 * Recycler adapter whose onBindData fills each row from a member bean. The avatar goes through the
 * app ImageLoader, and the text fields go straight to the holder.
 */
package com.app.zsha.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.app.library.utils.ImageLoader;
import com.app.zsha.R;
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter;
import com.app.zsha.bean.CalendarDepartmentDetailTotalBean;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

/**
 * 部门成员列表：头像、姓名、该期数量
 */
public class CalendarDepartmentUserListAdapter extends RecyclerViewAdapter<CalendarDepartmentDetailTotalBean.DepartmentMembersBean> {

    public CalendarDepartmentUserListAdapter(Context context) {
        super(context, R.layout.item_calendar_department_user);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, CalendarDepartmentDetailTotalBean.DepartmentMembersBean item) {
        // Creates a fresh ImageLoader on every bind rather than keeping one per adapter, as
        // CommunicationStrangerAdpter does.
        new ImageLoader(mContext).DisplayImage(item.avatar, (ImageView) holder.getView(R.id.avatar_iv), null, false, false);
        holder.setText(R.id.name_tv, item.name);
        holder.setText(R.id.num_tv, item.num);
    }
}
