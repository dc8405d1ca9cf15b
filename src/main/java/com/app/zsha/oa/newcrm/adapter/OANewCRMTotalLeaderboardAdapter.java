/*
 * Shows ranking rows with the place, the member name and the order count. The place comes from the
 * row position, so it follows the list's order.
 */
package com.app.zsha.oa.newcrm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.oa.bean.OATaskStatisticalBean;

/**
 * 排行榜：名次、成员名与工单数；空行（补足三名时）只显示名次
 */
public class OANewCRMTotalLeaderboardAdapter extends BaseAbsAdapter<OATaskStatisticalBean.RankListBean> {

    public OANewCRMTotalLeaderboardAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_oa_task_leaderboard, parent, false);
        }
        OATaskStatisticalBean.RankListBean item = getItem(position);
        ((TextView) convertView.findViewById(R.id.rank_tv)).setText(String.valueOf(position + 1));
        String name = item.getMember_name();
        ((TextView) convertView.findViewById(R.id.name_tv)).setText(name == null ? "" : name);
        String count = item.getCount_num();
        ((TextView) convertView.findViewById(R.id.count_tv)).setText(count == null ? "" : count);
        return convertView;
    }
}
