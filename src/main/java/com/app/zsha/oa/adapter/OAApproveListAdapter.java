/*
 * Lists approval entries with avatar, title, time and a coloured status label. Two caller-set
 * flags choose a date or time-of-day format and whether a remind button appears. A remind tap
 * passes that row's bean to OnRemindListener.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.oa.bean.OAApproveListBean;
import com.app.zsha.oa.util.OAImageLoader;
import com.app.zsha.oa.util.OATimeUtils;

public class OAApproveListAdapter extends BaseAbsAdapter<OAApproveListBean> {

    private OnRemindListener listener;
    /**
     * Both flags are read on every bind, so a change shows after the list is refreshed.
     */
    private boolean isRemind = false;
    private boolean isTime = false;
    private Resources mResources;

    public OAApproveListAdapter(Context context) {
        super(context);
        // Resources are cached once here so getView can look up status colours.
        mResources=context.getResources();
    }

    public void setRemind(boolean remind) {
        isRemind = remind;
    }

    public void setTime(boolean time) {
        isTime = time;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.oa_item_approve_list, null);
            holder = new ViewHolder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.item_avatar);
            holder.title = (TextView) convertView.findViewById(R.id.item_title);
            holder.status = (TextView) convertView.findViewById(R.id.item_status);
            holder.time = (TextView) convertView.findViewById(R.id.item_time);
            holder.remind = (TextView) convertView.findViewById(R.id.item_remind);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OAApproveListBean bean = getItem(position);
        OAImageLoader.displayImage(bean.avatar, holder.avatar);
        holder.title.setText(TextUtils.isEmpty(bean.title) ? "" : bean.title);
        // isTime true shows the day as "yyyy-MM-dd", and false shows only "HH:mm".
        if (isTime) {
            holder.time.setText(OATimeUtils.getTime(bean.time, "yyyy-MM-dd"));
        } else {
            holder.time.setText(OATimeUtils.getTime(bean.time, "HH:mm"));
        }

        if (isRemind) {
            holder.remind.setVisibility(View.VISIBLE);
            // Re-bound on every bind with this row's final position. The bean is fetched at tap
            // time from that position.
            holder.remind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onRemind(getItem(position));
                    }
                }
            });
        } else {
            holder.remind.setVisibility(View.GONE);
        }

        // A null or empty status becomes -1 and falls to the default branch. A non-numeric string
        // makes Integer.valueOf throw NumberFormatException.
        int status = Integer.valueOf(TextUtils.isEmpty(bean.status) ? "-1" : bean.status);
        // 0 is pending, 1 approved and 2 refused. Any other value clears the status text.
        switch (status) {
            case 0:
                holder.status.setText(R.string.pending);
                holder.status.setTextColor(mResources.getColor(R.color.oa_blue_pressed));
                break;
            case 1:
                holder.status.setText(R.string.approved);
                holder.status.setTextColor(mResources.getColor(R.color.oa_green_txt));
                break;
            case 2:
                holder.status.setText(R.string.approval_refused);
                holder.status.setTextColor(mResources.getColor(R.color.oa_red_normal));
                break;
            default:
                // Only the text is cleared. The colour left by a recycled view stays set but shows
                // nothing.
                holder.status.setText("");
                break;
        }

        return convertView;
    }

    public void setOnRemindListener(OnRemindListener listener) {
        this.listener = listener;
    }

    public interface OnRemindListener {
        void onRemind(OAApproveListBean item);
    }

    private class ViewHolder {
        private ImageView avatar;
        private TextView title;
        private TextView status;
        private TextView time;
        private TextView remind;
    }
}
