/*
 * Lists the replies of one moment as single text lines and routes gestures through
 * OnShowEditTextListener. A tap passes the moment and that reply to onShow, and a long press on
 * the user's own reply calls onDeleReply.
 */
package com.app.zsha.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.bean.Moments;
import com.app.zsha.bean.Replay;
import com.app.zsha.db.DaoSharedPreferences;

/**
 * 一条朋友圈下的评论：点评论即回复该评论人，长按自己的评论可删除
 */
public class CommunicationMomentReplyAdapter extends BaseAbsAdapter<Replay> {
    private final Moments mMoment;
    private final OnShowEditTextListener mListener;

    /**
     * Callback shared with CommunicationDetailAdapter. onShow gets a null reply when the moment
     * itself, not a reply, is commented on.
     */
    public interface OnShowEditTextListener {
        void onShow(Moments moment, Replay replay);

        void onDeleReply(Replay replay);

        void onDeleMoment(String mid);

        void onDismiss();
    }

    public CommunicationMomentReplyAdapter(Context context, Moments moment, OnShowEditTextListener listener) {
        super(context);
        mMoment = moment;
        mListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        final Replay replay = getItem(position);
        // Example: nickname A with reply_nickname B gives "A 回复 B：text", while an empty or null
        // reply_nickname gives "A：text".
        String who = TextUtils.isEmpty(replay.reply_nickname) ? replay.nickname : replay.nickname + " 回复 " + replay.reply_nickname;
        ((TextView) convertView).setText(who + "：" + replay.content);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onShow(mMoment, replay);
            }
        });
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false for others' replies leaves the long press unconsumed, so the
                // platform still delivers the tap as a click on release.
                if (DaoSharedPreferences.getInstance().getUserId().equals(replay.member_id)) {
                    mListener.onDeleReply(replay);
                    return true;
                }
                return false;
            }
        });
        return convertView;
    }
}
