/*
 * Backs the fixed grid of group home entries: the constructor sets 14 icons, and each grid
 * position is one entry. setMessage stores a OAHomeNoticationMessageBean of counts and redraws.
 * getView then shows a number badge on the positions that have a matching count in its switch. The
 * icon order and the switch cases are tied by index, so reordering mIcons means changing the cases
 * too.
 */
package com.app.zsha.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.oa.bean.OAHomeNoticationMessageBean;

public class GroupHomeAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Array index is the grid position; getView's switch relies on this order, for example index 1
     * is the announcement icon and reads getNotice().
     */
    private int[] mIcons;
    /**
     * Null until setMessage is called; while null, getView leaves every badge view as it is.
     */
    private OAHomeNoticationMessageBean mMessage;

    public void setMessage(OAHomeNoticationMessageBean message) {
        this.mMessage = message;
        notifyDataSetChanged();
    }

    public GroupHomeAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
        this.mIcons = new int[]{
                R.drawable.icon_group_roster,
                R.drawable.oa_icon_announcement,
                R.drawable.icon_group_rule,
                R.drawable.oa_icon_sign_in,
                R.drawable.oa_icon_approval,
                R.drawable.oa_icon_report,
                R.drawable.oa_icon_assigned_task,
                R.drawable.oa_icon_meeting,
                R.drawable.oa_icon_vote,
                R.drawable.oa_icon_events,
                R.drawable.oa_icon_reception_manager,
                R.drawable.oa_icon_permission_details,
                R.drawable.icon_create_sub_group,
                R.drawable.icon_group_structure};
    }

    @Override
    public int getCount() {
        // mIcons is always set in the constructor, so the count is always 14.
        return mIcons != null ? mIcons.length : 0;
    }

    @Override
    public Object getItem(int position) {
        // Cells carry no data object; callers identify an entry by its position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_home, null);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.item_icon);
            viewHolder.msg = (TextView) convertView.findViewById(R.id.item_new_message_tag);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.icon.setImageResource(mIcons[position]);
        if (mMessage != null) {
            // Positions 0, 3, 10, 12 and 13 have no case, so their badge view is not touched. For
            // the rest a count above 0 shows the number, for example getApprove() 3 at position 4
            // shows "3", and 0 hides it.
            switch (position) {
                case 1:
                    viewHolder.msg.setVisibility(mMessage.getNotice() > 0 ? View.VISIBLE : View.GONE);
                    viewHolder.msg.setText(String.valueOf(mMessage.getNotice()));
                    break;
                case 2:
                    viewHolder.msg.setVisibility(mMessage.getRule() > 0 ? View.VISIBLE : View.GONE);
                    viewHolder.msg.setText(String.valueOf(mMessage.getRule()));
                    break;
                case 4:
                    viewHolder.msg.setVisibility(mMessage.getApprove() > 0 ? View.VISIBLE : View.GONE);
                    viewHolder.msg.setText(String.valueOf(mMessage.getApprove()));
                    break;
                case 5:
                    viewHolder.msg.setVisibility(mMessage.getReport() > 0 ? View.VISIBLE : View.GONE);
                    viewHolder.msg.setText(String.valueOf(mMessage.getReport()));
                    break;
                case 6:
                    viewHolder.msg.setVisibility(mMessage.getTask() > 0 ? View.VISIBLE : View.GONE);
                    viewHolder.msg.setText(String.valueOf(mMessage.getTask()));
                    break;
                case 7:
                    viewHolder.msg.setVisibility(mMessage.getMeeting() > 0 ? View.VISIBLE : View.GONE);
                    viewHolder.msg.setText(String.valueOf(mMessage.getMeeting()));
                    break;
                case 8:
                    viewHolder.msg.setVisibility(mMessage.getVote() > 0 ? View.VISIBLE : View.GONE);
                    viewHolder.msg.setText(String.valueOf(mMessage.getVote()));
                    break;
                case 9:
                    viewHolder.msg.setVisibility(mMessage.getEvent() > 0 ? View.VISIBLE : View.GONE);
                    viewHolder.msg.setText(String.valueOf(mMessage.getEvent()));
                    break;
                case 11:
                    viewHolder.msg.setVisibility(mMessage.getPermission() > 0 ? View.VISIBLE : View.GONE);
                    viewHolder.msg.setText(String.valueOf(mMessage.getPermission()));
                    break;
            }
        }
        return convertView;
    }


    private class ViewHolder {
        private ImageView icon;
        private TextView msg;
    }
}
