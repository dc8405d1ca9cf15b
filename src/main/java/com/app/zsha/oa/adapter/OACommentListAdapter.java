/*
 * Shows comments in the shared notice row with avatar, commenter, content and time, and hands both
 * row taps and long presses to one onLongListener set by the host. The listener is optional;
 * without it taps are ignored.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.oa.bean.OACommentListBean;
import com.app.zsha.oa.util.OATimeUtils;
import com.app.zsha.utils.GlideUtil;

/**
 * 评论列表：点一条回复，长按一条删除（交给 onLongListener）
 */
public class OACommentListAdapter extends BaseAbsAdapter<OACommentListBean> {

    /**
     * Callback for the host: onCommentClick for a tap on a row, onCommentLongClick for a long
     * press, each receiving the bean of that row.
     */
    public interface onLongListener {
        void onCommentClick(OACommentListBean bean);

        void onCommentLongClick(OACommentListBean bean);
    }

    private onLongListener mLongListener;

    public OACommentListAdapter(Context context) {
        super(context);
    }

    public void setmLongListener(onLongListener listener) {
        mLongListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.oa_item_notice, parent, false);
            // The badge and title of the shared layout are not used for comments and are hidden
            // once, when the row is first inflated.
            convertView.findViewById(R.id.item_new).setVisibility(View.GONE);
            convertView.findViewById(R.id.item_title).setVisibility(View.GONE);
        }
        // Final so the listeners created below capture this row's bean; they are replaced on every
        // bind, so a recycled view always reports the bean it now shows.
        final OACommentListBean bean = getItem(position);
        GlideUtil.loadRoundHead(mContext, bean.avatar, (ImageView) convertView.findViewById(R.id.item_avatar));
        ((TextView) convertView.findViewById(R.id.item_name)).setText(bean.member_name);
        ((TextView) convertView.findViewById(R.id.item_content)).setText(bean.content);
        ((TextView) convertView.findViewById(R.id.item_time)).setText(OATimeUtils.getTimeOrText(bean.time, "yyyy-MM-dd HH:mm"));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLongListener != null) {
                    mLongListener.onCommentClick(bean);
                }
            }
        });
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mLongListener != null) {
                    mLongListener.onCommentLongClick(bean);
                }
                // Returning true consumes the long press, so no click follows it, even when no
                // listener is set.
                return true;
            }
        });
        return convertView;
    }
}
