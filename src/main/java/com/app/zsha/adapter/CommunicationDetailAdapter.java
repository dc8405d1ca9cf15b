/*
 * Renders a person's moments in a list, each row with content, time, delete and comment buttons
 * and a nested reply list. Delete taps, comment taps and reply actions all go to one
 * OnShowEditTextListener supplied by the screen. Which buttons show depends on whether the
 * moment's member_id equals the signed-in user id and on the friend flag. Nested reply adapters
 * are rebuilt only while the busy flag is off.
 */
package com.app.zsha.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.bean.Moments;
import com.app.zsha.db.DaoSharedPreferences;

/**
 * 个人详情页的朋友圈列表：内容、时间、评论；自己的动态可删除，好友可评论
 */
public class CommunicationDetailAdapter extends BaseAbsAdapter<Moments> {

    /**
     * Shared with every nested reply adapter, so reply taps reach the same screen callback.
     */
    private final CommunicationMomentReplyAdapter.OnShowEditTextListener mListener;
    private boolean mFriend;
    private boolean mFlagBusy;

    public CommunicationDetailAdapter(Context context, CommunicationMomentReplyAdapter.OnShowEditTextListener listener) {
        super(context);
        mListener = listener;
    }

    /** 只有好友可以评论 */
    public void setFriend(boolean friend) {
        mFriend = friend;
        notifyDataSetChanged();
    }

    /** 列表滚动时不刷新评论，停下后再刷新 */
    public void setFlagBusy(boolean busy) {
        mFlagBusy = busy;
        if (!busy) {
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_communication_detail_moment, parent, false);
        }
        final Moments moment = getItem(position);
        ((TextView) convertView.findViewById(R.id.moment_content)).setText(moment.content);
        ((TextView) convertView.findViewById(R.id.moment_time)).setText(moment.add_time);
        // Compares the stored user id to the moment's owner. On an own moment this both shows
        // delete and allows commenting, even for non-friends.
        boolean mine = DaoSharedPreferences.getInstance().getUserId().equals(moment.member_id);
        View delete = convertView.findViewById(R.id.moment_delete);
        delete.setVisibility(mine ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onDeleMoment(moment.mid);
            }
        });
        View comment = convertView.findViewById(R.id.moment_comment);
        comment.setVisibility(mFriend || mine ? View.VISIBLE : View.GONE);
        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onShow(moment, null);
            }
        });
        // While busy no reply adapter is built, so the nested list keeps its previous adapter
        // until setFlagBusy(false) redraws all rows.
        if (!mFlagBusy) {
            CommunicationMomentReplyAdapter replyAdapter = new CommunicationMomentReplyAdapter(mContext, moment, mListener);
            replyAdapter.setDataSource(moment.reply);
            ((ListView) convertView.findViewById(R.id.moment_replies)).setAdapter(replyAdapter);
        }
        return convertView;
    }
}
