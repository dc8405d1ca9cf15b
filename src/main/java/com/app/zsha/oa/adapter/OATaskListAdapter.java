/*
 * Binds each OATaskListBean to a row of oa_item_task_list. A status code string picks the colour
 * of the left strip and the right label's text and colour. Then the title, publisher, end date and
 * the new-item marker are filled in. The ViewHolder is kept in the row's tag, so a recycled row
 * skips the view lookups.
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
import com.app.zsha.oa.bean.OATaskListBean;
import com.app.zsha.oa.util.OATimeUtils;

/**
 * 功能: 工单列表adapter
 */

public class OATaskListAdapter extends BaseAbsAdapter<OATaskListBean> {

    public OATaskListAdapter(Context context) {
        super(context);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflate and look up the child views only when the list has no row to recycle. Otherwise
        // reuse the holder stored in the recycled row's tag.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_task_list, null);
            holder.title = (TextView) convertView.findViewById(R.id.item_task_title);
            holder.statusLeft = (TextView) convertView.findViewById(R.id.item_task_status_left);
            holder.publisher = (TextView) convertView.findViewById(R.id.item_task_publisher);
            holder.msg = (ImageView) convertView.findViewById(R.id.item_latest);
            holder.end = (TextView) convertView.findViewById(R.id.item_task_end);
            holder.statusRight = (TextView) convertView.findViewById(R.id.item_task_status_right);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OATaskListBean bean = getItem(position);
        String status = bean.status;
        // This check is a separate if rather than part of the chain below. "1" matches none of the
        // later branches, so the outcome is the same as an else-if.
        if ("1".equals(status)) {//进行中
            holder.statusLeft.setBackgroundResource(R.color.oa_line);
            holder.statusRight.setText("进行中");
            holder.statusRight.setTextColor(mContext.getResources().getColor(R.color.oa_line));
        }
        if ("2".equals(status)) {//待审核
            holder.statusLeft.setBackgroundResource(R.color.oa_blue_normal);
            holder.statusRight.setText("待审核");
            holder.statusRight.setTextColor(mContext.getResources().getColor(R.color.oa_blue_normal));
        } else if ("3".equals(status)) {//已完成
            holder.statusLeft.setBackgroundResource(R.color.oa_green_normal);
            holder.statusRight.setText("工单已完成并通过审核");
            holder.statusRight.setTextColor(mContext.getResources().getColor(R.color.oa_green_normal));
        } else if ("4".equals(status)) {//未完成
        } else if ("5".equals(status)) {//超时
            holder.statusLeft.setBackgroundResource(R.color.oa_orange_for_time_out);
            holder.statusRight.setText("工单在规定时间内未完成，已超时");
            holder.statusRight.setTextColor(mContext.getResources().getColor(R.color.oa_orange_for_time_out));
        } else if ("6".equals(status)) {//审核不通过
            holder.statusLeft.setBackgroundResource(R.color.oa_red_for_not_pass);
            holder.statusRight.setText("工单已完成，审核未通过");
            holder.statusRight.setTextColor(mContext.getResources().getColor(R.color.oa_red_for_not_pass));
        }
        // A null or empty title or member name is shown as an empty string.
        String title = TextUtils.isEmpty(bean.title) ? "" : bean.title;
        holder.title.setText(title);
        String puslisher = TextUtils.isEmpty(bean.member_name) ? "" : bean.member_name;
        holder.publisher.setText(puslisher);
        // end_time goes through OATimeUtils.getTime with a year-month-day pattern.
        holder.end.setText(OATimeUtils.getTime(bean.end_time, "yyyy-MM-dd"));
        // Only is_new equal to 1 shows the marker. Every other value hides it, which also clears a
        // marker left visible by the row's previous item.
        holder.msg.setVisibility(bean.is_new == 1 ? View.VISIBLE : View.GONE);
        return convertView;
    }

    /**
     * Caches the row's child views so that getView does not search the layout on every bind.
     */
    private class ViewHolder {
        private TextView statusLeft;
        private TextView title;
        private TextView statusRight;
        private TextView publisher;
        private TextView end;
        private ImageView msg;
    }
}
