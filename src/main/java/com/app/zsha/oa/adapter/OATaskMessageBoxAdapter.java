/*
 * Shows task messages in a RecyclerView, with a header at the start of each run of unread or read
 * messages. addAll flags, as items arrive, the first item of each run with isNeedHead 1 or 2,
 * using readType carried over from earlier pages. onBindData turns that flag into a "latest N" or
 * "history" header and colours the task name by task level. setNewAndHitstory sets the count shown
 * in the latest header and resets readType, so it belongs before the first page of a fresh list is
 * added.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.app.library.utils.LogUtil;
import com.app.zsha.R;
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter;
import com.app.zsha.oa.bean.MessageBoxBean;
import com.app.zsha.utils.TimeUtil;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

/**
 * 工单消息列表
 */

public class OATaskMessageBoxAdapter extends RecyclerViewAdapter<MessageBoxBean> {
    /**
     * Count printed in the "latest" header. It is set only by setNewAndHitstory and read on every
     * bind.
     */
    private int newCount;//最新消息数量
    /**
     * Holds the read value of the last group start seen by addAll, and it persists across calls.
     * -1 means nothing has been seen yet, so the first item with read 0 or 1 always gets a header.
     * A later page that continues the same read state gets no new header; a first page starts again
     * from -1 (setNewAndHitstory).
     */
    int readType = -1;  //保存上一次的值  如果发现变了   则判断是否需要加头部

    public OATaskMessageBoxAdapter(Context context) {
        super(context, R.layout.litem_oa_task_message_box);
    }

    /**
     * Items already added keep the isNeedHead flags they were given. Only later addAll calls see
     * the reset.
     */
    public void setNewAndHitstory(int newCount) {
        this.newCount = newCount;
        readType = -1;
    }

    @Override
    protected void onBindData(EasyRVHolder viewHolder, int position, MessageBoxBean item) {

        //新消息，历史消息的提醒
        TextView newMesZhsNumber = (TextView) viewHolder.getView(R.id.newMessageNumberTv);
        // isNeedHead 1 shows the latest header with the count, so newCount 3 gives "最新消息 3条". A
        // value of 2 shows the history header. Any other value hides the header, which is needed
        // because rows are recycled.
        if (item.isNeedHead==1) {
            newMesZhsNumber.setText("最新消息 "+newCount+"条");
            newMesZhsNumber.setVisibility(View.VISIBLE);
        } else if(item.isNeedHead==2){
            newMesZhsNumber.setText("历史消息 ");
            newMesZhsNumber.setVisibility(View.VISIBLE);
        }else{
            newMesZhsNumber.setVisibility(View.GONE);
        }

        viewHolder.setText(R.id.titleTv, item.body);
        viewHolder.setText(R.id.body, "工单内容：已根据需求做好....");
        viewHolder.setText(R.id.timeTv, TimeUtil.getDateLine2Min(item.time));

        TextView nameTv = (TextView) viewHolder.getView(R.id.nameTv);
        String task_name = "工单名称：" + item.taskTitle;
        LogUtil.info(getClass(), "工单名称: position="+position+" ==> "+task_name);
        setTaskName(nameTv, task_name, item.taskLevel);
    }

    /**
     * Starts from the default black text colour. task_level 1 to 5 replaces it with a level
     * colour, and any other level keeps black.
     */
    private void setTaskName(TextView nameTv, String task_name, int taskLevel) {
        int color = mContext.getResources().getColor(R.color.oa_black_txt);

        //1 s  2 a  3 b  4 c  5 d
        switch (taskLevel) {
            case 1:
                color = mContext.getResources().getColor(R.color.red_txt);
                break;
            case 2:
                color = mContext.getResources().getColor(R.color.orange_txt);
                break;
            case 3:
                color = mContext.getResources().getColor(R.color.color_dd59f1);
                break;
            case 4:
                color = mContext.getResources().getColor(R.color.discover_jiaoyu);
                break;
            case 5:
                color = mContext.getResources().getColor(R.color.greeny);
                break;

        }
        SpannableString color_text = new SpannableString(task_name);
        // The span starts at index 5, the length of the "工单名称：" prefix, so only the task title is
        // coloured. For a task title "ABC" the text has length 8, and characters 5 to 8 get the
        // colour.
        color_text.setSpan(new ForegroundColorSpan(color), 5, color_text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        nameTv.setText(color_text);
    }

    @Override
    public boolean addAll(List<MessageBoxBean> elems) {
        //在已读状态变化处标记需要显示的头部
        for (int i = 0; i < elems.size(); i++) {
            // The flags are written on the passed beans before the superclass stores them.
            // Starting from readType -1, reads [0,0,1,1] give flags [1,0,2,0] and leave readType
            // at 1. A following page [1,1] then gets [0,0]. A read value other than 0 or 1 gets
            // flag 0 and does not change readType.
            if (readType != elems.get(i).read && elems.get(i).read==0) {
                readType = 0;
                elems.get(i).isNeedHead=1;
            } else if (readType != elems.get(i).read && elems.get(i).read==1) {
                readType = 1;
                elems.get(i).isNeedHead=2;
            } else {
                elems.get(i).isNeedHead=0;
            }
        }
        return super.addAll(elems);
    }


}
