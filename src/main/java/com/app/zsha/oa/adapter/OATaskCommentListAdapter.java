/*
 * Task comment rows: a round avatar loaded through GlideUtil, the commenter's name, the comment
 * text, and a time formatted by OATimeUtils.getTimeOrText with the pattern yyyy-MM-dd HH:mm.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.oa.bean.OACommentListBean;
import com.app.zsha.oa.util.OATimeUtils;
import com.app.zsha.utils.GlideUtil;

/**
 * 工单留言：头像、姓名、内容与时间
 */
public class OATaskCommentListAdapter extends BaseAbsAdapter<OACommentListBean> {

    public OATaskCommentListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating against the parent without attaching gives the row its layout parameters
            // from the list.
            convertView = mInflater.inflate(R.layout.item_task_comment, parent, false);
        }
        OACommentListBean bean = getItem(position);
        // The avatar load is issued on every bind, so a recycled row is pointed at the current
        // commenter's image.
        GlideUtil.loadRoundHead(mContext, bean.avatar, (ImageView) convertView.findViewById(R.id.item_avatar));
        ((TextView) convertView.findViewById(R.id.item_name)).setText(bean.member_name);
        ((TextView) convertView.findViewById(R.id.item_desc)).setText(bean.content);
        ((TextView) convertView.findViewById(R.id.item_time)).setText(OATimeUtils.getTimeOrText(bean.time, "yyyy-MM-dd HH:mm"));
        return convertView;
    }
}
