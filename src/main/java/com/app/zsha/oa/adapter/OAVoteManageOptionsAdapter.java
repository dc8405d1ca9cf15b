/*
 * Vote options on the notice layout: the option image, the option text as title, and the vote
 * count in the time field with 票 appended, so a count of 7 shows "7票".
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.oa.bean.OAVoteOptionsBean;
import com.app.zsha.utils.GlideUtil;

/**
 * 投票详情（管理）中的选项：图片、选项文字与票数
 */
public class OAVoteManageOptionsAdapter extends BaseAbsAdapter<OAVoteOptionsBean> {

    public OAVoteManageOptionsAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.oa_item_notice, parent, false);
            // Hidden only at inflation. Nothing in this adapter shows it again, so recycled rows
            // keep it hidden.
            convertView.findViewById(R.id.item_new).setVisibility(View.GONE);
        }
        OAVoteOptionsBean bean = getItem(position);
        // Reloaded on every bind so a recycled row shows the current option's image.
        GlideUtil.loadRoundHead(mContext, bean.image, (ImageView) convertView.findViewById(R.id.item_avatar));
        ((TextView) convertView.findViewById(R.id.item_title)).setText(bean.option);
        ((TextView) convertView.findViewById(R.id.item_time)).setText(bean.count + "票");
        return convertView;
    }
}
