/*
 * Binds OATaskMemberTypeBean.MemberDataBean items into rows of a ListView-style adapter, using the
 * same task layout and the same status and level styling as the mine-list adapter. getView
 * inflates a row only when no view is passed in for reuse. It caches the row's child views in a
 * ViewHolder stored as the row's tag, and then fills them from the item at the given position. The
 * type suffix here comes only from the task type, and the member names are shown as they arrive.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.oa.bean.OATaskMemberTypeBean;

public class OATaskPassAdapter extends BaseAbsAdapter<OATaskMemberTypeBean.MemberDataBean> {

    public OATaskPassAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the layout's root layout parameters are not applied
            // from a parent ViewGroup.
            convertView = mInflater.inflate(R.layout.item_task_index, null);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.publisher = (TextView) convertView.findViewById(R.id.tv_publisher);
            holder.tvType = (TextView) convertView.findViewById(R.id.tv_type);
            holder.end = (TextView) convertView.findViewById(R.id.tv_end);
            holder.msg = (ImageView) convertView.findViewById(R.id.item_latest);
            holder.statusLeft = (TextView) convertView.findViewById(R.id.divider);
            holder.statusRight = (TextView) convertView.findViewById(R.id.tv_state);

            // Done only when the row is created. Nothing hides the bar later, so reused rows keep
            // it visible.
            holder.statusLeft.setVisibility(View.VISIBLE);

            // The holder is attached here so the else branch can fetch it when this row is passed
            // back for reuse.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final OATaskMemberTypeBean.MemberDataBean item = getItem(position);
        // The status is already a string and is compared as one. A null status fails every equals
        // check and is shown as timed out.
        String status = item.getStatus();
        // The latest-message icon is hidden on every bind, whether the row is new or reused.
        holder.msg.setVisibility(View.GONE);
        if ("1".equals(status)) {
            holder.statusLeft.setBackgroundResource(R.color.oa_line);
            holder.statusRight.setText("工单进行中");
            holder.statusRight.setTextColor(mContext.getResources().getColor(R.color.oa_line));
        } else if ("2".equals(status)) {
            holder.statusLeft.setBackgroundResource(R.color.oa_blue_normal);
            holder.statusRight.setText("工单已结束，待审核");
            holder.statusRight.setTextColor(mContext.getResources().getColor(R.color.oa_blue_normal));
        } else if ("3".equals(status)) {
            holder.statusLeft.setBackgroundResource(R.color.oa_green_normal);
            holder.statusRight.setText("工单已审核通过");
            holder.statusRight.setTextColor(mContext.getResources().getColor(R.color.oa_green_normal));
        } else if ("6".equals(status)) {
            holder.statusLeft.setBackgroundResource(R.color.oa_red_for_not_pass);
            holder.statusRight.setText("工单未审核通过");
            holder.statusRight.setTextColor(mContext.getResources().getColor(R.color.oa_red_for_not_pass));
        } else {
            holder.statusLeft.setBackgroundResource(R.color.oa_line);
            holder.statusRight.setText("工单已超时");
            holder.statusRight.setTextColor(mContext.getResources().getColor(R.color.oa_line));
        }
        int task_level = item.task_level;
        // Same level mapping as the mine-list adapter. Levels outside 1 to 5 restore the layout's
        // colour and show no icon.
        if (holder.title.getTag(R.id.tv_title) == null) {
            // Uses the view id as the tag key, so this does not clash with the holder stored
            // through setTag(Object) on the row. The colours are captured on the first bind,
            // before any level colour has been applied.
            holder.title.setTag(R.id.tv_title, holder.title.getTextColors());
        }
        switch (task_level) {
            case 5: {
                holder.title.setTextColor(Color.parseColor("#50d76a"));
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_task_d);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.title.setCompoundDrawables(drawable, null, null, null);
            }
            break;
            case 4: {
                holder.title.setTextColor(Color.parseColor("#5cb5f2"));
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_task_c);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.title.setCompoundDrawables(drawable, null, null, null);
            }
            break;
            case 3: {
                holder.title.setTextColor(Color.parseColor("#dd59f1"));
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_task_b);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.title.setCompoundDrawables(drawable, null, null, null);
            }
            break;
            case 2: {
                holder.title.setTextColor(Color.parseColor("#fda23a"));
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_task_a);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.title.setCompoundDrawables(drawable, null, null, null);
            }
            break;
            case 1: {
                holder.title.setTextColor(Color.parseColor("#ef5b5c"));
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_task_s);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.title.setCompoundDrawables(drawable, null, null, null);
            }
            break;
            default:
                // The cast is valid because the tag holds the ColorStateList saved above. This
                // puts back the colours from the layout after a recycled row showed a level
                // colour.
                holder.title.setTextColor((ColorStateList) holder.title.getTag(R.id.tv_title));
                holder.title.setCompoundDrawables(null, null, null, null);
                break;
        }
        String result = "";
        // This adapter has no child-type label. Types 1 to 4 give fixed suffixes, and any other
        // type leaves the suffix empty and does not write the end line.
        int taskType = item.task_type;
        switch (taskType) {
            case 1:
                // Names are used exactly as received, with no separator replacement, unlike the
                // mine-list adapter.
                holder.end.setText("领取人：" + item.task_member_get_names);
                result = "（公司工单）";
                break;
            case 2:
                holder.end.setText("领取人：" + item.task_member_get_names);
                result = "（部门工单）";
                break;
            case 3:
                holder.end.setText("参与部门：" + item.department_title);
                result = "（指定部门工单）";
                break;
            case 4:
                // Type 4 reads partin_members instead of the receiver names used by types 1 and 2.
                holder.end.setText("参与人：" + item.partin_members);
                result = "（指定个人工单）";
                break;
        }
        holder.title.setText(item.getTitle() + result);
        holder.publisher.setText("发布人：" + item.getMember_name());

        holder.tvType.setText("审核人：" + item.checker);
        return convertView;
    }

    /**
     * Holds the row's child views so that later binds avoid repeated findViewById calls. One
     * instance belongs to each inflated row through its tag.
     */
    private class ViewHolder {
        private TextView title;
        private TextView publisher;
        private TextView tvType;
        private TextView end;
        private ImageView msg;
        private TextView statusLeft;
        private TextView statusRight;
    }
}
