/*
 * Per-member task statistics with four clickable counters. bind sets each counter's label and
 * attaches a listener that reports the member's bean and a type string: empty for in-progress, "1"
 * for created, "5" for passed and "6" for received. The caller decides what to open from that
 * pair.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.oa.bean.OATaskHistoryBean;

/**
 * 成员的历史任务统计行；点一个数字打开对应的任务：进行中（类型空）、发布的（1）、通过的（5）、接收的（6）
 */
public class OATaskHistroyAdapter extends BaseAbsAdapter<OATaskHistoryBean> {
    /**
     * Receives counter taps. It may be null, in which case taps are ignored.
     */
    private OnItemTypClickListener mListener;

    public OATaskHistroyAdapter(Context context) {
        super(context);
    }

    public void setmListener(OnItemTypClickListener listener) {
        mListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_oa_task_history, parent, false);
        }
        final OATaskHistoryBean bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.name_tv)).setText(bean.getMember_name());
        // The in-progress counter uses the empty string as its type, not null, so callers can
        // compare it safely.
        bind(convertView, R.id.doing_tv, "进行中 " + bean.getDoing_num(), bean, "");
        bind(convertView, R.id.create_tv, "发布 " + bean.getCreate_num(), bean, "1");
        bind(convertView, R.id.pass_tv, "通过 " + bean.getPass_num(), bean, "5");
        bind(convertView, R.id.receive_tv, "接收 " + bean.getReceive_num(), bean, "6");
        return convertView;
    }

    /**
     * Shared by the four counters. The listener is attached again on every bind so the captured
     * bean and type match the row's current item after recycling.
     */
    private void bind(View row, int id, String text, final OATaskHistoryBean bean, final String type) {
        TextView tv = (TextView) row.findViewById(id);
        tv.setText(text);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mListener is read at click time, so a listener set after the rows were drawn
                // still receives taps.
                if (mListener != null) mListener.onSendClick(bean, type);
            }
        });
    }

    /**
     * The type is the string chosen in getView for the tapped counter.
     */
    public interface OnItemTypClickListener {
        void onSendClick(OATaskHistoryBean bean, String type);
    }
}
