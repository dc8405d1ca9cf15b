/*
 * Generic list for several kinds of workbench items. getView checks each item's runtime type and
 * takes the title and time from the matching fields. For votes it uses subject and time_start.
 * Items of any other type leave both values null. The time is formatted yyyy-MM-dd by
 * getTimeOrText.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.oa.bean.OAAnnouncementListBean;
import com.app.zsha.oa.bean.OAEventsListBean;
import com.app.zsha.oa.bean.OAMeetingListBean;
import com.app.zsha.oa.bean.OAPolicyListBean;
import com.app.zsha.oa.bean.OAVoteListBean;
import com.app.zsha.oa.util.OATimeUtils;

/**
 * 工作台公告/新闻/政策/会议/投票列表：每行标题与时间，按条目类型取字段
 */
public class OAhomecommentListAdapter<T> extends BaseAbsAdapter<T> {

    public OAhomecommentListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_oa_home_comment, parent, false);
        }
        // Treated as Object so the instanceof chain can test each bean class, whatever T the list
        // was declared with.
        Object item = getItem(position);
        // Starts null so an unrecognized type leaves both values null.
        String title = null;
        String time = null;
        if (item instanceof OAAnnouncementListBean.Data) {
            title = ((OAAnnouncementListBean.Data) item).title;
            time = ((OAAnnouncementListBean.Data) item).time;
        } else if (item instanceof OAEventsListBean) {
            title = ((OAEventsListBean) item).title;
            time = ((OAEventsListBean) item).time;
        } else if (item instanceof OAPolicyListBean) {
            title = ((OAPolicyListBean) item).title;
            time = ((OAPolicyListBean) item).time;
        } else if (item instanceof OAMeetingListBean) {
            title = ((OAMeetingListBean) item).title;
            time = ((OAMeetingListBean) item).time;
        } else if (item instanceof OAVoteListBean) {
            // Vote beans have no title/time pair, so the subject and start time stand in for them.
            title = ((OAVoteListBean) item).subject;
            time = ((OAVoteListBean) item).time_start;
        }
        ((TextView) convertView.findViewById(R.id.title_tv)).setText(title);
        ((TextView) convertView.findViewById(R.id.time_tv)).setText(OATimeUtils.getTimeOrText(time, "yyyy-MM-dd"));
        return convertView;
    }
}
