/*
 * Binds one task (工单) record to a row of item_task_statu_new, turning the numeric codes on
 * TaskListBean into labels, colours and visibility. The mCanIndex value, fixed at construction,
 * picks between two row styles. With 1 you get the claimable style, which shows end dates and
 * claim counts. Any other value shows progress, participants and the bottom bar. onBindData writes
 * several views more than once, so the order of its blocks decides what finally shows: the status
 * text is set first, replaced by claim counts when mCanIndex is 1, and replaced again by the
 * unlimited-claim message when isInfinite is 1.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter;
import com.app.zsha.oa.bean.TaskListBean;
import com.app.zsha.utils.TimeUtil;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

public class OATaskStatuNewAdapter extends RecyclerViewAdapter<TaskListBean> {
    /**
     * Row style chosen once per adapter; only the value 1 is tested, so every other value,
     * including the default 0, takes the else branches.
     */
    private int mCanIndex = 0;

    public OATaskStatuNewAdapter(Context context) {
        super(context, R.layout.item_task_statu_new);
    }

    public OATaskStatuNewAdapter(Context context, int canIndex) {
        super(context, R.layout.item_task_statu_new);
        this.mCanIndex = canIndex;
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, TaskListBean item) {
        LinearLayout buttomLayout = (LinearLayout) holder.getView(R.id.buttomLayout);
        TextView mTitleTv = (TextView) holder.getView(R.id.tv_title);
        TextView mPublisherTv = (TextView) holder.getView(R.id.tv_publisher);
        TextView mEndTv = (TextView) holder.getView(R.id.tv_end_time);
        TextView checkTv1 = (TextView) holder.getView(R.id.checkNameTv);

        ImageView mLatestIv = (ImageView) holder.getView(R.id.item_latest);

        TextView mDividerTv = (TextView) holder.getView(R.id.divider);
        TextView mStateTv = (TextView) holder.getView(R.id.tv_state);

        TextView progressTv = (TextView) holder.getView(R.id.progressTv);
        // startTime is concatenated into a string before formatting, so the timestamp reaches
        // TimeUtil as text.
        holder.setText(R.id.createTimeTv, "创建时间：" + TimeUtil.getDateLine2Min(item.startTime + ""));
        mDividerTv.setVisibility(View.VISIBLE);
        holder.setText(R.id.achieveTv, "绩效分数：" + item.taskAchievements);
        holder.setText(R.id.scoreTv, "积分：" + item.taskIntegral);

        TextView joinsTv = (TextView) holder.getView(R.id.joinsTv);
        // Task types 1 and 4 differ only in the label prefix; both prefer partinMembers and fall
        // back to taskMemberGetNames when it is null or empty.
        if (item.taskType == 1) {
            if (TextUtils.isEmpty(item.partinMembers)) {
                joinsTv.setText("领取人：" + item.taskMemberGetNames);
            } else {
                joinsTv.setText("领取人：" + item.partinMembers);
            }
        } else if (item.taskType == 4) {
            if (TextUtils.isEmpty(item.partinMembers)) {
                joinsTv.setText("参与人：" + item.taskMemberGetNames);
            } else {
                joinsTv.setText("参与人：" + item.partinMembers);
            }
        }
        // These labels replace the ones written just above, so a style-1 row reads 绩效得分/工单积分
        // instead of 绩效分数/积分.
        if (mCanIndex == 1) {
            holder.setText(R.id.achieveTv, "绩效得分：" + item.taskAchievements);
            holder.setText(R.id.scoreTv, "工单积分：" + item.taskIntegral);
            joinsTv.setVisibility(View.GONE);
            mDividerTv.setVisibility(View.GONE);
        } else {
            // Visibility is set explicitly here because holders are recycled, and the
            // unlimited-task block further down hides progressTv, joinsTv and buttomLayout.
            progressTv.setVisibility(View.VISIBLE);
            joinsTv.setVisibility(View.VISIBLE);
            buttomLayout.setVisibility(View.VISIBLE);
            progressTv.setText("工单进度：" + item.taskIntegral + "%");
        }
        if (item.isNew == 0) {
            mLatestIv.setVisibility(View.GONE);
        } else {
            mLatestIv.setVisibility(View.VISIBLE);
        }
        // Statuses 1, 2, 3 and 6 each have their own label and colour; any other value, such as 4
        // or 5, falls to the timed-out label. In style 1 this text is overwritten further down.
        switch (item.status) {
            case 1:
                mStateTv.setText("工单进行中");
                mStateTv.setTextColor(mContext.getResources().getColor(R.color.oa_line));
                break;
            case 2:
                mStateTv.setText("工单已结束，待审核");
                mStateTv.setTextColor(mContext.getResources().getColor(R.color.oa_blue_normal));
                break;
            case 3:
                mStateTv.setText("工单已审核通过");
                mStateTv.setTextColor(mContext.getResources().getColor(R.color.oa_green_normal));
                break;
            case 6:
                mStateTv.setText("工单未审核通过");
                mStateTv.setTextColor(mContext.getResources().getColor(R.color.oa_red_for_not_pass));
                break;
            default:
                mStateTv.setText("工单已超时");
                mStateTv.setTextColor(mContext.getResources().getColor(R.color.oa_line));
                break;
        }

        // Levels 1 to 5 each set a fixed title colour; any other level leaves the colour as it
        // was.
        switch (item.taskLevel) {
            case 1:
                mTitleTv.setTextColor(Color.parseColor("#ef5b5c"));
                break;
            case 2:
                mTitleTv.setTextColor(Color.parseColor("#fda23a"));
                break;
            case 3:
                mTitleTv.setTextColor(Color.parseColor("#dd59f1"));
                break;
            case 4:
                mTitleTv.setTextColor(Color.parseColor("#5cb5f2"));
                break;
            case 5:
                mTitleTv.setTextColor(Color.parseColor("#50d76a"));
                break;
            default:
                break;
        }
        String cTypeStr = "";
        String taskTypeStr = "";
        // cTypeStr is the sub-type name inserted into the bracketed suffix built next; an unknown
        // taskChildType leaves it empty, giving for example "（公司）".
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
        // Builds the bracketed suffix appended to the title. For example, taskType 2 with
        // taskChildType 3 gives title + "（部门团队工单）". Types 2 and 3 produce the same text, and type
        // 1 with isInfinite 1 ignores the sub-type.
        switch (item.taskType) {
            case 1:
                if (item.isInfinite == 1) {
                    taskTypeStr = "（公司个人无限可领取工单）";
                } else {
                    taskTypeStr = "（公司" + cTypeStr + "）";
                }
                break;
            case 2:
                taskTypeStr = "（部门" + cTypeStr + "）";
                break;
            case 3:
                taskTypeStr = "（部门" + cTypeStr + "）";
                break;
            case 4:
                taskTypeStr = "（个人" + cTypeStr + "）";
                break;
            default:
                taskTypeStr = "";
                break;
        }
        mTitleTv.setText(item.title + taskTypeStr);

        // creator wins when it is non-empty; otherwise memberName is shown even if it is empty.
        if (!TextUtils.isEmpty(item.creator)) {
            mPublisherTv.setText("发布人：" + item.creator);
        } else {
            mPublisherTv.setText("发布人：" + item.memberName);
        }
        // Reset on each bind because the unlimited-task style-1 path makes this view INVISIBLE on
        // a holder that may be reused.
        mEndTv.setVisibility(View.VISIBLE);
        if (mCanIndex == 1) {
            mEndTv.setText("结束时间：" + TimeUtil.getDateLine(item.endTime + ""));
            // Claim counts: with taskMemberNum 5 and isGetMun 2 the text is "已有2人领取，最多还可3人领取";
            // with isGetMun 0 only the maximum is shown.
            if (item.isGetMun == 0) {
                mStateTv.setText("暂未有人领取，最多可" + item.taskMemberNum + "人领取");
            } else {
                mStateTv.setText("已有" + item.isGetMun + "人领取，最多还可" + (item.taskMemberNum - item.isGetMun) + "人领取");
            }
        } else {
            // remainingTime is shown as given; the formatted end time is used instead only when
            // remainingTime is null or empty and endTime is non-zero.
            mEndTv.setText("结束时间：" + item.remainingTime);
            if (TextUtils.isEmpty(item.remainingTime) && item.endTime != 0) {
                mEndTv.setText("结束时间：" + TimeUtil.getDateLine(item.endTime + ""));
            }
        }

        // taskTime is split into whole days and leftover hours: 50 gives taskDays 2 and taskTime
        // 2, shown as "2天2小时". This block runs after the status and end-time code, so its text
        // overrides theirs.
        if (item.isInfinite == 1) {
            int taskTime = item.taskTime % 24;
            int taskDays = item.taskTime / 24;
            joinsTv.setVisibility(View.GONE);
            progressTv.setVisibility(View.GONE);
            if (mCanIndex == 1) {
                mEndTv.setVisibility(View.INVISIBLE);
                mStateTv.setText("可无限领取该工单，工单时限为" + taskDays + "天" + taskTime + "小时");
            } else {
                mEndTv.setText("工单时限：" + taskDays + "天" + taskTime + "小时");
                buttomLayout.setVisibility(View.GONE);
            }
        }
        // The reviewer line appears only when checker is non-empty, and is hidden otherwise so a
        // recycled row does not keep an old name.
        if (!TextUtils.isEmpty(item.checker)) {
            checkTv1.setText("审核人：" + item.checker);
            checkTv1.setVisibility(View.VISIBLE);
        } else {
            checkTv1.setVisibility(View.GONE);
        }
    }

    private void setDrawableRightNull(TextView textView) {
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_task_c);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, null, null);
    }
}
