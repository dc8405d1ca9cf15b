/*
 * Shows friend requests with avatar, nickname and remark, and lets the user accept requests sent
 * to them. A row counts as sent by the user when the stored user id equals apply_member_id.
 * Accepting runs AcceptFriendBiz for that request id. On success the item's status is changed in
 * place and the list is redrawn, so the row switches to its status label without reloading.
 */
package com.app.zsha.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.bean.ApplyFriend;
import com.app.zsha.biz.AcceptFriendBiz;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.widget.ViewHolder;

import java.util.List;

/**
 * 新朋友列表：别人发给我的待处理申请显示"接受"，其余显示申请状态
 */
public class NewFriendsAdapter extends BaseAbsAdapter<ApplyFriend> {
    private final ImageLoader mImageLoader;

    public NewFriendsAdapter(Context context) {
        super(context);
        mImageLoader = new ImageLoader(context);
    }

    /**
     * Replaces the whole list through the base adapter's data source.
     */
    public void setData(List<ApplyFriend> list) {
        setDataSource(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.new_friends_item, parent, false);
        }
        final ApplyFriend item = getItem(position);
        ((TextView) ViewHolder.get(convertView, R.id.title_tv)).setText(item.nickname);
        ((TextView) ViewHolder.get(convertView, R.id.content_tv)).setText(item.remark);
        mImageLoader.DisplayImage(item.avatar, (ImageView) ViewHolder.get(convertView, R.id.avatar_iv), null, false, true);
        // True when the current user sent this request, which keeps the accept button hidden even
        // while the request is pending.
        boolean mine = DaoSharedPreferences.getInstance().getUserId().equals(item.apply_member_id);
        View acceptBtn = ViewHolder.get(convertView, R.id.accept_btn);
        TextView statusTv = ViewHolder.get(convertView, R.id.status_tv);
        // Only pending requests from others can be accepted. Status 1, status -1, or a pending
        // request the user sent all fall through to the label.
        if (item.apply_status == 0 && !mine) {
            acceptBtn.setVisibility(View.VISIBLE);
            statusTv.setVisibility(View.GONE);
            acceptBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AcceptFriendBiz(new AcceptFriendBiz.OnAcceptListener() {
                        @Override
                        public void onAcceptSuccess() {
                            // Changing the bound item and calling notifyDataSetChanged re-runs
                            // getView, which now takes the label branch and shows 已添加.
                            item.apply_status = 1;
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onAcceptFail(String error, int errorCode) {
                            // On failure the item stays pending and the error text is shown as a
                            // toast.
                            ToastUtil.show(mContext, error);
                        }
                    }).request(item.id);
                }
            });
        } else {
            acceptBtn.setVisibility(View.GONE);
            statusTv.setVisibility(View.VISIBLE);
            // Status 1 reads 已添加 and -1 reads 已拒绝. Any other value, such as a pending request the
            // user sent, reads 等待验证.
            statusTv.setText(item.apply_status == 1 ? "已添加" : item.apply_status == -1 ? "已拒绝" : "等待验证");
        }
        return convertView;
    }
}
