/*
 * Binds each OATaskMemberTypeBean.MemberDataBean to an oa_item_task_member_list row. Its status
 * code colours only the left strip, and then the title, member name and end date are shown.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.oa.bean.OATaskMemberTypeBean;
import com.app.zsha.oa.util.OATimeUtils;

/**
 * 功能: 工单进度 列表adapter
 */

public class OATaskMemberListAdapter extends BaseAbsAdapter<OATaskMemberTypeBean.MemberDataBean> {

    public OATaskMemberListAdapter(Context context) {
        super(context);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflate and look up views only for a new row. A recycled row brings its holder back
        // through the tag.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_task_member_list, null);
            holder.title = (TextView) convertView.findViewById(R.id.item_task_member_title);
            holder.statusLeft = (TextView) convertView.findViewById(R.id.item_task_member_status_left);
            holder.publisher = (TextView) convertView.findViewById(R.id.item_task_member_publisher);
            holder.end = (TextView) convertView.findViewById(R.id.item_task_member_end);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OATaskMemberTypeBean.MemberDataBean bean = getItem(position);
        String status = bean.getStatus();
        // Status "1" is tested in its own if, and "2", "3", "5" and "6" in the chain below. Each
        // of these sets a strip colour, while "4" and any other value leave the strip's background
        // untouched.
        if ("1".equals(status)) {//进行中
            holder.statusLeft.setBackgroundResource(R.color.oa_line);
        }
        if ("2".equals(status)) {//待审核
            holder.statusLeft.setBackgroundResource(R.color.oa_blue_normal);
        } else if ("3".equals(status)) {//已完成
            holder.statusLeft.setBackgroundResource(R.color.oa_green_normal);
        } else if ("4".equals(status)) {//未完成
        } else if ("5".equals(status)) {//超时
            holder.statusLeft.setBackgroundResource(R.color.oa_orange_for_time_out);
        } else if ("6".equals(status)) {//审核不通过
            holder.statusLeft.setBackgroundResource(R.color.oa_red_for_not_pass);
        }
        // A null or empty title or member name is shown as an empty string.
        String title = TextUtils.isEmpty(bean.getTitle()) ? "" : bean.getTitle();
        holder.title.setText(title);
        String puslisher = TextUtils.isEmpty(bean.getMember_name()) ? "" : bean.getMember_name();
        holder.publisher.setText(puslisher);
        // The end time is formatted by OATimeUtils.getTime with a year-month-day pattern.
        holder.end.setText(OATimeUtils.getTime(bean.getEnd_time(), "yyyy-MM-dd"));
        return convertView;
    }

    /**
     * Caches the four child views a member row uses.
     */
    private class ViewHolder {
        private TextView statusLeft;
        private TextView title;
        private TextView publisher;
        private TextView end;
    }
}
