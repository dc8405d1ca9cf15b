/*
 * Binds each OATaskListBean to an item_task_index row. The status sets the strip and label, and
 * approved tasks also get a rating badge from task_complete. task_level colours the title and adds
 * a leading icon, while task_type chooses a title suffix and what the end line shows: receivers,
 * department or participants. Publisher and checker get labelled lines. The title's layout colour
 * is saved in a keyed tag on the first bind, so levels outside 1 to 5 can restore it on a recycled
 * row.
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
import com.app.zsha.oa.bean.OATaskListBean;

/**
 * 功能: 工单列表adapter
 */

public class OATaskListNewAdapter extends BaseAbsAdapter<OATaskListBean> {

    public OATaskListNewAdapter(Context context) {
        super(context);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Standard holder reuse: inflate and look up views once, store the holder in the tag, and
        // read it back for recycled rows. The divider strip is made visible once, at creation.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_task_index, null);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.publisher = (TextView) convertView.findViewById(R.id.tv_publisher);
            holder.tvType = (TextView) convertView.findViewById(R.id.tv_type);
            holder.end = (TextView) convertView.findViewById(R.id.tv_ke);
            holder.msg = (ImageView) convertView.findViewById(R.id.item_latest);
            holder.statusLeft = (TextView) convertView.findViewById(R.id.divider);
            holder.statusRight = (TextView) convertView.findViewById(R.id.tv_state);
            holder.tv_pass = (TextView) convertView.findViewById(R.id.tv_pass);
            holder.statusLeft.setVisibility(View.VISIBLE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //审核
        holder.tv_pass.setVisibility(View.GONE);

        // The rating badge was hidden just above on every bind. Only status "3" with task_complete
        // 1 to 4 turns it back on, so a recycled row never keeps an old badge.
        OATaskListBean bean = getItem(position);
        String status = bean.status;
        // "1", "2", "3" and "6" each get their own colour and label. Any other value, null
        // included, falls to the last branch, which looks the same as "2".
        if ("1".equals(status)) {//进行中
            holder.statusLeft.setBackgroundResource(R.color.oa_line);
            holder.statusRight.setText("工单进行中");
            holder.statusRight.setTextColor(mContext.getResources().getColor(R.color.oa_line));
        } else if ("2".equals(status)) {//待审核
            holder.statusLeft.setBackgroundResource(R.color.oa_blue_normal);
            holder.statusRight.setText("工单已结束，待审核");
            holder.statusRight.setTextColor(mContext.getResources().getColor(R.color.oa_blue_normal));
        } else if ("3".equals(status)) {//通过   已完成
            holder.statusLeft.setBackgroundResource(R.color.oa_green_normal);
            holder.statusRight.setText("工单已审核通过");
            holder.statusRight.setTextColor(mContext.getResources().getColor(R.color.oa_green_normal));
            holder.tv_pass.setVisibility(View.VISIBLE);
            // task_complete 1 to 4 picks the rating text, colour and icon, and any other value
            // hides the badge again. Each case sets the drawable's bounds to its minimum size
            // before setCompoundDrawables, because that call draws with the bounds already on the
            // drawable.
            switch (bean.task_complete) {
                case 1:
                    holder.tv_pass.setText("优秀");
                    holder.tv_pass.setTextColor(Color.parseColor("#ff4848"));
                    Drawable excellent = mContext.getResources().getDrawable(R.drawable.ic_pass_excellent);
                    excellent.setBounds(0, 0, excellent.getMinimumWidth(), excellent.getMinimumHeight());
                    holder.tv_pass.setCompoundDrawables(excellent, null, null, null);
                    break;
                case 2:
                    holder.tv_pass.setText("良好");
                    holder.tv_pass.setTextColor(Color.parseColor("#ff8448"));
                    Drawable good = mContext.getResources().getDrawable(R.drawable.ic_pass_good);
                    good.setBounds(0, 0, good.getMinimumWidth(), good.getMinimumHeight());
                    holder.tv_pass.setCompoundDrawables(good, null, null, null);
                    break;
                case 3:
                    holder.tv_pass.setText("一般");
                    holder.tv_pass.setTextColor(Color.parseColor("#c548ff"));
                    Drawable general = mContext.getResources().getDrawable(R.drawable.ic_pass_soso);
                    general.setBounds(0, 0, general.getMinimumWidth(), general.getMinimumHeight());
                    holder.tv_pass.setCompoundDrawables(general, null, null, null);
                    break;
                case 4:
                    holder.tv_pass.setText("差");
                    holder.tv_pass.setTextColor(Color.parseColor("#4896ff"));
                    Drawable bad = mContext.getResources().getDrawable(R.drawable.ic_pass_bad);
                    bad.setBounds(0, 0, bad.getMinimumWidth(), bad.getMinimumHeight());
                    holder.tv_pass.setCompoundDrawables(bad, null, null, null);
                    break;
                default:
                    holder.tv_pass.setVisibility(View.GONE);
                    break;
            }
        } else if ("6".equals(status)) {//审核不通过
            holder.statusLeft.setBackgroundResource(R.color.oa_red_for_not_pass);
            holder.statusRight.setText("工单未审核通过");
            holder.statusRight.setTextColor(mContext.getResources().getColor(R.color.oa_red_for_not_pass));
        } else {
            holder.statusLeft.setBackgroundResource(R.color.oa_blue_normal);
            holder.statusRight.setText("工单已结束，待审核");
            holder.statusRight.setTextColor(mContext.getResources().getColor(R.color.oa_blue_normal));
        }

        // task_level values 1 to 5 pick the title colour and a leading icon. Any other level
        // restores the layout's title colour and shows no icon.
        if (holder.title.getTag(R.id.tv_title) == null) {
            // The tag keyed by R.id.tv_title stores the title's ColorStateList from the layout. It
            // is captured only on the first bind of this view, before any level colour overwrites
            // it, and the default branch below reads it back.
            holder.title.setTag(R.id.tv_title, holder.title.getTextColors());
        }
        switch (bean.task_level) {
            case 1:
                holder.title.setTextColor(Color.parseColor("#ef5b5c"));
                Drawable task_s = mContext.getResources().getDrawable(R.drawable.icon_task_s);
                task_s.setBounds(0, 0, task_s.getMinimumWidth(), task_s.getMinimumHeight());
                holder.title.setCompoundDrawables(task_s, null, null, null);
                break;
            case 2:
                holder.title.setTextColor(Color.parseColor("#fda23a"));
                Drawable task_a = mContext.getResources().getDrawable(R.drawable.icon_task_a);
                task_a.setBounds(0, 0, task_a.getMinimumWidth(), task_a.getMinimumHeight());
                holder.title.setCompoundDrawables(task_a, null, null, null);
                break;
            case 3:
                holder.title.setTextColor(Color.parseColor("#dd59f1"));
                Drawable task_b = mContext.getResources().getDrawable(R.drawable.icon_task_b);
                task_b.setBounds(0, 0, task_b.getMinimumWidth(), task_b.getMinimumHeight());
                holder.title.setCompoundDrawables(task_b, null, null, null);
                break;
            case 4:
                holder.title.setTextColor(Color.parseColor("#5cb5f2"));
                Drawable task_c = mContext.getResources().getDrawable(R.drawable.icon_task_c);
                task_c.setBounds(0, 0, task_c.getMinimumWidth(), task_c.getMinimumHeight());
                holder.title.setCompoundDrawables(task_c, null, null, null);
                break;
            case 5:
                holder.title.setTextColor(Color.parseColor("#50d76a"));
                Drawable task_d = mContext.getResources().getDrawable(R.drawable.icon_task_d);
                task_d.setBounds(0, 0, task_d.getMinimumWidth(), task_d.getMinimumHeight());
                holder.title.setCompoundDrawables(task_d, null, null, null);
                break;
            default:
                // Restores the saved layout colour, so a row that last showed a level 1 to 5 item
                // loses its coloured title.
                holder.title.setTextColor((ColorStateList) holder.title.getTag(R.id.tv_title));
                // Also clears any level icon left from the row's previous item.
                holder.title.setCompoundDrawables(null, null, null, null);
                break;
        }

        // Types 1 and 2 show the receivers, type 3 the department title, and type 4 the
        // participants. Commas in the name lists become "、", so "a,b" is shown as "a、b".
        String title = "";
        switch (bean.task_type) {
            case 1:
                title = "（公司工单）";
                holder.end.setText("领取人：" + bean.task_member_get_names.replace(",", "、"));
                break;
            case 2:
                title = "（部门工单）";
                holder.end.setText("领取人：" + bean.task_member_get_names.replace(",", "、"));
                break;
            case 3:
                title = "（指定部门工单）";
                holder.end.setText("参与部门：" + bean.department_title);
                break;
            case 4:
                title = "（指定个人工单）";
                holder.end.setText("参与人：" + bean.partin_members.replace(",", "、"));
                break;
        }

        // The type suffix follows the task title. For example, "Plan" with task_type 3 becomes
        // "Plan（指定部门工单）", and an unmatched type adds nothing.
        title = bean.title + title;
        holder.title.setText(title);
        // The publisher and checker lines get fixed label prefixes before the bean's values.
        String puslisher = "发布人：" + bean.member_name;
        holder.publisher.setText(puslisher);

        holder.tvType.setText("审核人：" + bean.checker);

        // The new-item marker shows only when is_new is 1 and is hidden otherwise, which resets
        // recycled rows.
        holder.msg.setVisibility(bean.is_new == 1 ? View.VISIBLE : View.GONE);
        return convertView;
    }

    /**
     * Caches the row's child views, including the rating badge and the checker line.
     */
    private class ViewHolder {
        private TextView statusLeft;
        private TextView title;
        private TextView statusRight;
        private TextView publisher;
        private TextView end;
        private ImageView msg;
        private TextView tv_pass;
        private TextView tvType;
    }
}
