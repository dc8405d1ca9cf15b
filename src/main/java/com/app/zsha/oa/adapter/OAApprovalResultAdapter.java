/*
 * Binds each participant in an approval flow into a row with a round avatar, the name, status text
 * tinted by the color code, an optional reason and a formatted time.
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
import com.app.zsha.oa.bean.OAApproveDetailsCheckerBean;
import com.app.zsha.oa.util.OATimeUtils;
import com.app.zsha.utils.GlideUtil;

/**
 * 审批流程：发起人与各审批人，每人的处理结果（color 1 发起 2 通过 3 拒绝/终止 4 审批中 5 等待 6 转交）、意见与时间
 */
public class OAApprovalResultAdapter extends BaseAbsAdapter<OAApproveDetailsCheckerBean> {
    /**
     * Indexed directly by the bean's color code, with index 0 as the gray fallback for codes
     * outside the table. E.g. 3 picks the red not-passed color, while 4 and 6 both pick the
     * approval color.
     */
    private static final int[] COLORS = {R.color.oa_gray_txt, R.color.initiate_application, R.color.initiate_application,
            R.color.oa_red_for_not_pass, R.color.approval, R.color.oa_gray_txt, R.color.approval};

    public OAApprovalResultAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.oa_item_approval_result, parent, false);
        }
        OAApproveDetailsCheckerBean bean = getItem(position);
        GlideUtil.loadRoundHead(mContext, bean.avatar, (ImageView) convertView.findViewById(R.id.item_avatar));
        ((TextView) convertView.findViewById(R.id.item_name)).setText(bean.member_name);
        TextView status = (TextView) convertView.findViewById(R.id.item_status);
        status.setText(bean.text);
        // Any code below 0 or at 7 and above falls back to index 0 instead of running past the
        // array.
        status.setTextColor(mContext.getResources().getColor(COLORS[bean.color >= 0 && bean.color < COLORS.length ? bean.color : 0]));
        TextView reason = (TextView) convertView.findViewById(R.id.item_reason);
        reason.setText(bean.reason);
        // Hidden when reason is null or empty; because this is reset on every bind, recycled rows
        // stay correct.
        reason.setVisibility(TextUtils.isEmpty(bean.reason) ? View.GONE : View.VISIBLE);
        ((TextView) convertView.findViewById(R.id.item_time)).setText(OATimeUtils.getTime(bean.time, "yyyy-MM-dd HH:mm"));
        return convertView;
    }
}
