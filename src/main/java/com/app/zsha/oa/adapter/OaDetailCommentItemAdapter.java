/*
 * Log comment rows on the notice layout, with the new marker and title hidden. setDatalist either
 * replaces the list or appends to it, depending on refresh. A long press calls the host activity's
 * delLogComment only when the comment's member_id matches the logged-in user id kept in
 * DaoSharedPreferences.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.activity.OALogDetailItemActivity;
import com.app.zsha.oa.bean.OALogCommentBean;
import com.app.zsha.oa.util.OATimeUtils;
import com.app.zsha.utils.GlideUtil;

import java.util.List;

/**
 * 日志详情下的评论；长按自己的评论可删除
 */
public class OaDetailCommentItemAdapter extends BaseAbsAdapter<OALogCommentBean> {

    public OaDetailCommentItemAdapter(Context context) {
        super(context);
    }

    /**
     * refresh true clears the list first, for a reload. false appends, for the next page. A null
     * list adds nothing, but the adapter still refreshes.
     */
    public void setDatalist(List<OALogCommentBean> list, boolean refresh) {
        if (refresh) {
            mDataSource.clear();
        }
        if (list != null) {
            mDataSource.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Empties the list and redraws, leaving no rows.
     */
    public void clearData() {
        mDataSource.clear();
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.oa_item_notice, parent, false);
            // Hidden only at inflation. Nothing in this adapter shows them again, so recycled rows
            // keep them hidden.
            convertView.findViewById(R.id.item_new).setVisibility(View.GONE);
            convertView.findViewById(R.id.item_title).setVisibility(View.GONE);
        }
        final OALogCommentBean bean = getItem(position);
        GlideUtil.loadRoundHead(mContext, bean.avatar, (ImageView) convertView.findViewById(R.id.item_avatar));
        ((TextView) convertView.findViewById(R.id.item_name)).setText(bean.member_name);
        ((TextView) convertView.findViewById(R.id.item_content)).setText(bean.content);
        ((TextView) convertView.findViewById(R.id.item_time)).setText(OATimeUtils.getTimeOrText(bean.time, "yyyy-MM-dd HH:mm"));
        // Attached again on every bind so the captured bean matches the row's current comment.
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Both conditions must hold. The context must be OALogDetailItemActivity, and
                // member_id is turned into a string with String.valueOf before being compared with
                // the stored user id.
                if (mContext instanceof OALogDetailItemActivity
                        && String.valueOf(bean.member_id).equals(DaoSharedPreferences.getInstance().getUserId())) {
                    ((OALogDetailItemActivity) mContext).delLogComment(bean.id);
                }
                // Returns true even when nothing is deleted, which consumes the long press so no
                // ordinary click follows.
                return true;
            }
        });
        return convertView;
    }
}
