/*
 * Binds a task record to a row of item_task_index, mapping the status, level, type and sub-type
 * codes on TaskListBean to coloured labels, a level icon and participant text. When mCanIndex,
 * fixed at construction, is 1, the row switches to a style for claimable tasks. In that style the
 * score labels are renamed, the type view hides, and the participant and status lines are replaced
 * by the end date and claim counts. Rows are recycled, so the title view keeps its layout colour
 * in a view tag; this lets rows without a known level restore it.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter;
import com.app.zsha.oa.bean.TaskListBean;
import com.app.zsha.utils.TimeUtil;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

public class OATaskStatuOrderTaskAdapter extends RecyclerViewAdapter<TaskListBean> {
    /**
     * Only 1 changes the layout; any other value, including the default 0, keeps the plain style.
     */
    private int mCanIndex = 0;

    public OATaskStatuOrderTaskAdapter(Context context) {
        super(context, R.layout.item_task_index);
    }

    public OATaskStatuOrderTaskAdapter(Context context, int canIndex) {
        super(context, R.layout.item_task_index);
        this.mCanIndex = canIndex;
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, TaskListBean item) {
        TextView mTitleTv = (TextView) holder.getView(R.id.tv_title);
        TextView mPublisherTv = (TextView) holder.getView(R.id.tv_publisher);
        TextView mTypeTv = (TextView) holder.getView(R.id.tv_type);
        TextView mEndTv = (TextView) holder.getView(R.id.tv_end_time);
        TextView checkTv = (TextView) holder.getView(R.id.checkNameTv);

        ImageView mLatestIv = (ImageView) holder.getView(R.id.item_latest);

        TextView mDividerTv = (TextView) holder.getView(R.id.divider);
        TextView mStateTv = (TextView) holder.getView(R.id.tv_state);

        mDividerTv.setVisibility(View.VISIBLE);
        holder.setText(R.id.achieveTv, "绩效分数：" + item.taskAchievements);
        holder.setText(R.id.scoreTv, "积分：" + item.taskIntegral);
        // Overwrites the two labels just set, so style-1 rows use 绩效得分 and 工单积分.
        if (mCanIndex == 1) {
            holder.setText(R.id.achieveTv, "绩效得分：" + item.taskAchievements);
            holder.setText(R.id.scoreTv, "工单积分：" + item.taskIntegral);
        }
        // The new-item marker is hidden on every row of this adapter.
        mLatestIv.setVisibility(View.GONE);
        // Divider background and state text share one colour per status. Statuses 1, 2, 3 and 6
        // each have their own colour. Any other value shows the timed-out label in the same colour
        // as status 1.
        switch (item.status) {
            case 1:
                mDividerTv.setBackgroundResource(R.color.oa_line);
                mStateTv.setText("工单进行中");
                mStateTv.setTextColor(mContext.getResources().getColor(R.color.oa_line));
                break;
            case 2:
                mDividerTv.setBackgroundResource(R.color.oa_blue_normal);
                mStateTv.setText("工单已结束，待审核");
                mStateTv.setTextColor(mContext.getResources().getColor(R.color.oa_blue_normal));
                break;
            case 3:
                mDividerTv.setBackgroundResource(R.color.oa_green_normal);
                mStateTv.setText("工单已审核通过");
                mStateTv.setTextColor(mContext.getResources().getColor(R.color.oa_green_normal));
                break;
            case 6:
                mDividerTv.setBackgroundResource(R.color.oa_red_for_not_pass);
                mStateTv.setText("工单未审核通过");
                mStateTv.setTextColor(mContext.getResources().getColor(R.color.oa_red_for_not_pass));
                break;
            default:
                mDividerTv.setBackgroundResource(R.color.oa_line);
                mStateTv.setText("工单已超时");
                mStateTv.setTextColor(mContext.getResources().getColor(R.color.oa_line));
                break;
        }

        // 按等级设置标题颜色和左侧图标
        if (mTitleTv.getTag(R.id.tv_title) == null) {
            mTitleTv.setTag(R.id.tv_title, mTitleTv.getTextColors());
        }
        switch (item.taskLevel) {
            case 1: {
                mTitleTv.setTextColor(Color.parseColor("#ef5b5c"));
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_task_s);
                // setCompoundDrawables draws with whatever bounds the drawable already has, so
                // they are set to its minimum size first; without this the icon would have zero
                // size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mTitleTv.setCompoundDrawables(drawable, null, null, null);
                break;
            }
            case 2: {
                mTitleTv.setTextColor(Color.parseColor("#fda23a"));
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_task_a);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mTitleTv.setCompoundDrawables(drawable, null, null, null);
                break;
            }
            case 3: {
                mTitleTv.setTextColor(Color.parseColor("#dd59f1"));
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_task_b);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mTitleTv.setCompoundDrawables(drawable, null, null, null);
                break;
            }
            case 4: {
                mTitleTv.setTextColor(Color.parseColor("#5cb5f2"));
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_task_c);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mTitleTv.setCompoundDrawables(drawable, null, null, null);
                break;
            }
            case 5: {
                mTitleTv.setTextColor(Color.parseColor("#50d76a"));
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_task_d);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mTitleTv.setCompoundDrawables(drawable, null, null, null);
                break;
            }
            // Other levels restore the layout's title colour and show no icon.
            default:
                mTitleTv.setTextColor((ColorStateList) mTitleTv.getTag(R.id.tv_title));
                mTitleTv.setCompoundDrawables(null, null, null, null);
                break;
        }
        String cTypeStr = "";
        String taskTypeStr = "";
        // Sub-type name for the bracketed title suffix; unknown codes leave it empty.
        switch (item.taskChildType) {
            case 1:
                cTypeStr = "单人工单";
                break;
            case 2:
                cTypeStr = "多人工单";
                break;
            case 3:
                cTypeStr = "团队工单";
                break;
            default:
                cTypeStr = "";
                break;
        }

        // Each type sets both the title suffix and the participant line in mEndTv. Comma-separated
        // names are joined with 、 instead, so "x,y" shows as "x、y". Type 3 lists departmentTitle
        // rather than member names. Style 1 replaces this text below.
        switch (item.taskType) {
            case 1:
                taskTypeStr = "（公司" + cTypeStr + "）";
                mEndTv.setText("领取人：" + item.taskMemberGetNames.replace(",", "、"));
                break;
            case 2:
                taskTypeStr = "（部门" + cTypeStr + "）";
                mEndTv.setText("领取人：" + item.taskMemberGetNames.replace(",", "、"));
                break;
            case 3:
                taskTypeStr = "（部门" + cTypeStr + "）";
                mEndTv.setText("参与部门：" + item.departmentTitle);
                break;
            case 4:
                taskTypeStr = "（个人" + cTypeStr + "）";
                mEndTv.setText("参与人：" + item.taskMemberGetNames.replace(",", "、"));
                break;
            default:
                taskTypeStr = "";
                break;
        }
        mTitleTv.setText(item.title + taskTypeStr);

        mPublisherTv.setText("发布人：" + item.creator);
        // Style 1 hides the type view and swaps the participant line for the formatted end date.
        // The remaining claim count is taskMemberNum minus isGetMun, so 4 and 1 leave 3 claimable.
        if (mCanIndex == 1) {
            mTypeTv.setVisibility(View.GONE);
            mEndTv.setVisibility(View.VISIBLE);
            mEndTv.setText("结束时间：" + TimeUtil.getDateLine(item.endTime + ""));
            if (item.isGetMun == 0) {
                mStateTv.setText("暂未有人领取，最多可" + item.taskMemberNum + "人领取");
            } else {
                mStateTv.setText("已有" + item.isGetMun + "人领取，最多还可" + (item.taskMemberNum - item.isGetMun) + "人领取");
            }
        }

        // The reviewer's name is shown bare, with no label, and the view is hidden when checker is
        // null or empty.
        if (TextUtils.isEmpty(item.checker)) {
            checkTv.setVisibility(View.GONE);
        } else {
            checkTv.setText(item.checker);
            checkTv.setVisibility(View.VISIBLE);
        }
    }
}
