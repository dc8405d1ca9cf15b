/*
 * Binds one task per row of a RecyclerView list from an OATaskMineNewListInfo. Each bind sets the
 * performance and points lines, a status label and bar colour chosen from the status code, a title
 * colour and leading icon chosen from the task level, and a bracketed type suffix built from the
 * task type and child type. Views come from the holder and are reused across rows. So each branch
 * writes every property that another branch might have changed, and the title's original colours
 * are kept in a view tag so they can be restored.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter;
import com.app.zsha.oa.bean.OATaskMineNewListInfo;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

public class OATaskMineNewAdapter extends RecyclerViewAdapter<OATaskMineNewListInfo> {

    public OATaskMineNewAdapter(Context mContext) {
        // All rows use the shared task layout, which the pass adapter below also inflates.
        super(mContext, R.layout.item_task_index);
    }

    @Override
    protected void onBindData(final EasyRVHolder holder, final int position, OATaskMineNewListInfo item) {
        TextView title = holder.getView(R.id.tv_title);
        TextView publisher = holder.getView(R.id.tv_publisher);
        TextView tvType = holder.getView(R.id.tv_type);
        TextView end = holder.getView(R.id.tv_end);
        ImageView msg = holder.getView(R.id.item_latest);
        TextView statusLeft = holder.getView(R.id.divider);
        TextView statusRight = holder.getView(R.id.tv_state);

        // The bar is only ever made visible. It is never hidden here, so setting it on every bind
        // is enough.
        statusLeft.setVisibility(View.VISIBLE);

        holder.setText(R.id.achieveTv, "绩效分数：" + item.taskAchievements);
        holder.setText(R.id.scoreTv, "积分：" + item.taskIntegral);

        // Appending "" turns the status into a string for the comparisons below. A status of 1
        // becomes "1".
        String status = item.status + "";
        // The latest-message icon is hidden for every row in this list.
        msg.setVisibility(View.GONE);
        if ("1".equals(status)) {
            statusLeft.setBackgroundResource(R.color.oa_line);
            statusRight.setText("工单进行中");
            statusRight.setTextColor(mContext.getResources().getColor(R.color.oa_line));
        } else if ("2".equals(status)) {
            statusLeft.setBackgroundResource(R.color.oa_blue_normal);
            statusRight.setText("工单已结束，待审核");
            statusRight.setTextColor(mContext.getResources().getColor(R.color.oa_blue_normal));
        } else if ("3".equals(status)) {
            statusLeft.setBackgroundResource(R.color.oa_green_normal);
            statusRight.setText("工单已审核通过");
            statusRight.setTextColor(mContext.getResources().getColor(R.color.oa_green_normal));
        } else if ("6".equals(status)) {
            statusLeft.setBackgroundResource(R.color.oa_red_for_not_pass);
            statusRight.setText("工单未审核通过");
            statusRight.setTextColor(mContext.getResources().getColor(R.color.oa_red_for_not_pass));
        } else {
            statusLeft.setBackgroundResource(R.color.oa_line);
            statusRight.setText("工单已超时");
            statusRight.setTextColor(mContext.getResources().getColor(R.color.oa_line));
        }

        int task_level = item.taskLevel;
        // Levels 1 to 5 each set a title colour and icon. Any other level restores the layout's
        // colour and shows no icon.
        if (title.getTag(R.id.tv_title) == null) {
            // Stored only the first time this TextView is bound, while it still has the colours
            // from the layout. The default branch reads them back, so a recycled view that held a
            // level colour can return to its original colours.
            title.setTag(R.id.tv_title, title.getTextColors());
        }
        switch (task_level) {
            case 5: {
                title.setTextColor(Color.parseColor("#50d76a"));
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_task_d);
                // setCompoundDrawables draws the drawable with its own bounds, so they are set to
                // its intrinsic minimum size first. Without this the icon would take no space.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                title.setCompoundDrawables(drawable, null, null, null);
            }
            break;
            case 4: {
                title.setTextColor(Color.parseColor("#5cb5f2"));
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_task_c);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                title.setCompoundDrawables(drawable, null, null, null);
            }
            break;
            case 3: {
                title.setTextColor(Color.parseColor("#dd59f1"));
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_task_b);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                title.setCompoundDrawables(drawable, null, null, null);
            }
            break;
            case 2: {
                title.setTextColor(Color.parseColor("#fda23a"));
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_task_a);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                title.setCompoundDrawables(drawable, null, null, null);
            }
            break;
            case 1: {
                title.setTextColor(Color.parseColor("#ef5b5c"));
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_task_s);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                title.setCompoundDrawables(drawable, null, null, null);
            }
            break;
            default:
                // Restores the ColorStateList cached above and clears any icon that an earlier row
                // left on this recycled view.
                title.setTextColor((ColorStateList) title.getTag(R.id.tv_title));
                title.setCompoundDrawables(null, null, null, null);
                break;
        }
        String result = "";
        String taskType = "";
        // Only child types 1 to 3 give a label. Any other value leaves taskType empty, so the
        // suffix becomes, for example, "（公司）".
        int taskChildType = item.taskChildType;

        switch (taskChildType) {
            case 1:
                taskType = "单人工单";
                break;
            case 2:
                taskType = "多人工单";
                break;
            case 3:
                taskType = "团队工单";
                break;
        }
        // Types 1 to 4 pick the suffix and the text of the end line. For any other type, result
        // stays empty and end is not written by this bind.
        int tasktype = item.taskType;
        switch (tasktype) {
            case 1:
                result = "（公司" + taskType + "）";
                // Comma-separated names are rejoined with the Chinese enumeration comma, so "A,B"
                // is shown as "A、B".
                end.setText("领取人：" + item.taskMemberGetNames.replace(",","、"));
                break;
            case 2:
                result = "（部门" + taskType + "）";
                end.setText("领取人：" + item.taskMemberGetNames.replace(",","、"));
                break;
            case 3:
                result = "（部门" + taskType + "）";
                // Type 3 has no member names and shows the department instead. Its suffix uses the
                // same department prefix as type 2.
                end.setText("参与部门：" + item.departmentTitle);
                break;
            case 4:
                result = "（个人" + taskType + "）";
                end.setText("参与人：" + item.taskMemberGetNames.replace(",","、"));
                break;
        }

        // The title is set after the level switch, so the colour and icon chosen there apply to
        // the suffixed text, for example "title（部门团队工单）".
        title.setText(item.title + result);
        publisher.setText("发布人：" + item.memberName);
        tvType.setText("审核人：" + item.checker);
    }
}
