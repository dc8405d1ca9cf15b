/*
 * Binds unread-message reminders into the notice row, showing the avatar, title, approval type,
 * sender name and time, and shows the item_new marker on every row. When mType equals
 * OANewMessageListActivity.FROM_LOG and a message has no title, a report label is chosen from the
 * message type.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.oa.activity.OANewMessageListActivity;
import com.app.zsha.oa.bean.OAModelNewMessageBean;
import com.app.zsha.oa.util.OATimeUtils;
import com.app.zsha.utils.GlideUtil;

/**
 * 未读消息提醒列表；日志没有标题时按类型显示日报/周报/月报
 */
public class OANewMessageAdapter extends BaseAbsAdapter<OAModelNewMessageBean> {

    /**
     * Stays 0 until setType is called. setType does not redraw, so it should be called before the
     * rows are drawn.
     */
    private int mType;

    public OANewMessageAdapter(Context context) {
        super(context);
    }

    public void setType(int type) {
        mType = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.oa_item_notice, parent, false);
        }
        OAModelNewMessageBean bean = getItem(position);
        String title = bean.getTitle();
        // Type 2 and type 3 each pick their own label, and any other type falls back to the daily
        // label. An empty title outside the log list stays empty.
        if (TextUtils.isEmpty(title) && mType == OANewMessageListActivity.FROM_LOG) {
            title = bean.getType() == 2 ? "周报" : bean.getType() == 3 ? "月报" : "日报";
        }
        GlideUtil.loadRoundHead(mContext, bean.getAvatar(), (ImageView) convertView.findViewById(R.id.item_avatar));
        ((TextView) convertView.findViewById(R.id.item_title)).setText(title);
        ((TextView) convertView.findViewById(R.id.item_content)).setText(bean.getApprove_type());
        ((TextView) convertView.findViewById(R.id.item_name)).setText(bean.getMember_name());
        ((TextView) convertView.findViewById(R.id.item_time)).setText(OATimeUtils.getTimeOrText(bean.getTime(), "yyyy-MM-dd HH:mm"));
        // item_new is made visible on every bind, and no row of this list hides it.
        convertView.findViewById(R.id.item_new).setVisibility(View.VISIBLE);
        return convertView;
    }
}
