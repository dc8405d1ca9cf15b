/*
 * Binds join-request rows and reports the moderator's choice through onClickCallBack, passing the
 * row's bean and 1 for agree or 2 for refuse. The adapter never changes a bean's status itself.
 * The caller must update the data and rebind before the row switches from buttons to a result.
 */
package com.app.zsha.group.adapter;

import android.content.Context;
import android.view.View;

import com.app.library.widget.recyclerview.EasyRVAdapter;
import com.app.library.widget.recyclerview.EasyRVHolder;
import com.app.zsha.R;
import com.app.zsha.group.entity.GroupNewPeopleBean;

import java.util.List;

/**
 * 加入申请：头像、姓名、附言；待处理的可同意（1）或拒绝（2），已处理的显示结果
 */
public class GroupNewPeopleAdapter extends EasyRVAdapter<GroupNewPeopleBean> {

    private onClickCallBack mCallback;

    public interface onClickCallBack {
        void onclick(GroupNewPeopleBean bean, int status);
    }

    public GroupNewPeopleAdapter(Context context, List<GroupNewPeopleBean> list, int... layoutIds) {
        super(context, list, layoutIds);
    }

    public void setCallback(onClickCallBack callback) {
        mCallback = callback;
    }

    public void setData(List<GroupNewPeopleBean> list, boolean isClearAndNew) {
        // true replaces the rows; false appends them, as when adding a later page.
        if (isClearAndNew) {
            clear();
        }
        addAll(list);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, final GroupNewPeopleBean item) {
        holder.setImageUrl(R.id.people_avatar_iv, item.getAvatar());
        holder.setText(R.id.people_name_tv, item.getName());
        holder.setText(R.id.people_remark_tv, item.getRemark());
        // A null or "0" status counts as pending: both buttons show and the status text stays
        // empty.
        boolean pending = item.getStatus() == null || "0".equals(item.getStatus());
        holder.getView(R.id.people_agree_tv).setVisibility(pending ? View.VISIBLE : View.GONE);
        holder.getView(R.id.people_refuse_tv).setVisibility(pending ? View.VISIBLE : View.GONE);
        // Any handled status other than "1" reads as refused, so "2" and an unknown "3" both show
        // 已拒绝.
        holder.setText(R.id.people_status_tv, pending ? "" : "1".equals(item.getStatus()) ? "已同意" : "已拒绝");
        // Listeners are set on every bind because a recycled holder must point at its current
        // item, not the one it last showed.
        holder.setOnClickListener(R.id.people_agree_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onclick(item, 1);
                }
            }
        });
        holder.setOnClickListener(R.id.people_refuse_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onclick(item, 2);
                }
            }
        });
    }
}
