/*
 * Renders report rows for a ListView from OALogDetailListBean items, reusing the notice row layout
 * with the avatar hidden and the item_new label turned into a comment button. Tapping the comment
 * button passes the row's id, as a string, to the OnReplyListener given at construction. Tapping
 * anywhere else on the row starts OALogDetailItemActivity with the whole bean as an extra. If the
 * listener is null, comment taps do nothing.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.oa.activity.OALogDetailItemActivity;
import com.app.zsha.oa.bean.OALogDetailListBean;
import com.app.zsha.oa.util.OATimeUtils;

/**
 * 某成员的日报/周报/月报列表：点一行看详情，点“评论”交给 OnReplyListener 打开回复栏
 */
public class OALogDetailDailyAdapter extends BaseAbsAdapter<OALogDetailListBean> {

    /**
     * Receives the id of the report to reply to, made from the bean's id with String.valueOf.
     */
    public interface OnReplyListener {
        void onShowReply(String reviewsObjId);
    }

    private OnReplyListener mReplyListener;

    public OALogDetailDailyAdapter(Context context, OnReplyListener listener) {
        super(context);
        mReplyListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The avatar is hidden and the button label set only when the row is inflated, since
        // recycled rows keep both.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.oa_item_notice, parent, false);
            convertView.findViewById(R.id.item_avatar).setVisibility(View.GONE);
            ((TextView) convertView.findViewById(R.id.item_new)).setText("评论");
        }
        final OALogDetailListBean bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.item_title)).setText(bean.getTitle());
        ((TextView) convertView.findViewById(R.id.item_name)).setText(bean.getMember_name());
        ((TextView) convertView.findViewById(R.id.item_time)).setText(OATimeUtils.getTime(bean.getTime(), "yyyy-MM-dd HH:mm"));
        // Both click listeners are set on every bind, not only on inflation, so a recycled row
        // acts on the bean now at its position rather than the one it was first built for.
        convertView.findViewById(R.id.item_new).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mReplyListener != null) {
                    mReplyListener.onShowReply(String.valueOf(bean.getId()));
                }
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, OALogDetailItemActivity.class);
                // The bean itself travels as the extra under EXTRA_COME_FROM, so it has to be
                // Serializable or Parcelable for putExtra to accept it.
                intent.putExtra(OALogDetailItemActivity.EXTRA_COME_FROM, bean);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }
}
