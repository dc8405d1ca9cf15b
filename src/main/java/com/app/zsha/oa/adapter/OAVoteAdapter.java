/*
 * Vote rows on the shared notice layout: the creator's round avatar, the subject as title, the
 * start–end range formatted MM/dd as content, the creator's name, and a new marker shown only when
 * is_new equals 1.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.oa.bean.OAVoteListBean;
import com.app.zsha.oa.util.OATimeUtils;
import com.app.zsha.utils.GlideUtil;

/**
 * 投票列表：发起人、主题、起止日期；is_new 为 1 时显示 new
 */
public class OAVoteAdapter extends BaseAbsAdapter<OAVoteListBean> {

    public OAVoteAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.oa_item_notice, parent, false);
        }
        OAVoteListBean bean = getItem(position);
        // The avatar load is issued on every bind so a recycled row shows the current creator.
        GlideUtil.loadRoundHead(mContext, bean.avatar, (ImageView) convertView.findViewById(R.id.item_avatar));
        ((TextView) convertView.findViewById(R.id.item_title)).setText(bean.subject);
        ((TextView) convertView.findViewById(R.id.item_content)).setText(
                OATimeUtils.getTime(bean.time_start, "MM/dd") + "-" + OATimeUtils.getTime(bean.time_end, "MM/dd"));
        ((TextView) convertView.findViewById(R.id.item_name)).setText(bean.member_name);
        // Visibility is set both ways on every bind because rows are recycled. Any value other
        // than 1 hides the marker.
        convertView.findViewById(R.id.item_new).setVisibility(bean.is_new == 1 ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
