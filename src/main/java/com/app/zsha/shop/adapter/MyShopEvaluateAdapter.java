/*
 * Lists customer comments on a shop with avatar, nickname, text and formatted time. A reply button
 * is shown only for comments that still lack a reply. Tapping it passes the comment to the
 * ReplyListener registered through replyBuyer, and until one is registered, taps do nothing.
 */
package com.app.zsha.shop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.oa.util.OATimeUtils;
import com.app.zsha.shop.bean.MyShopComment;
import com.bumptech.glide.Glide;

public class MyShopEvaluateAdapter extends BaseAbsAdapter<MyShopComment> {

    /**
     * Null until replyBuyer(listener) is called.
     */
    private ReplyListener mListener;

    public MyShopEvaluateAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder h;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.city_comment_reply_item, parent, false);
            h = new ViewHolder();
            h.avatar_iv = (ImageView) convertView.findViewById(R.id.avatar_iv);
            h.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            h.content_tv = (TextView) convertView.findViewById(R.id.content_tv);
            h.time_tv = (TextView) convertView.findViewById(R.id.time_tv);
            h.reply_tv = (TextView) convertView.findViewById(R.id.reply_tv);
            convertView.setTag(h);
        } else {
            h = (ViewHolder) convertView.getTag();
        }
        final MyShopComment item = getItem(position);
        Glide.with(mContext).load(item.avatar).into(h.avatar_iv);
        h.name_tv.setText(item.nickname);
        h.content_tv.setText(item.content);
        h.time_tv.setText(OATimeUtils.getTime(item.add_time, "yyyy-MM-dd HH:mm"));
        // A null reply and an empty reply both count as unanswered; any reply text hides the
        // button.
        h.reply_tv.setVisibility(item.reply == null || item.reply.isEmpty() ? View.VISIBLE : View.GONE);
        // The listener is re-attached on every bind, so a recycled row reports the comment it now
        // shows instead of the one it showed before.
        h.reply_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.replyBuyer(item);
                }
            }
        });
        return convertView;
    }

    /**
     * Registers the callback despite its name. The listener is read at tap time, so it may be set
     * after the rows are already showing.
     */
    public void replyBuyer(ReplyListener listener) {
        mListener = listener;
    }

    /**
     * Callback for the reply button, given the comment of the tapped row.
     */
    public interface ReplyListener {
        void replyBuyer(MyShopComment comment);
    }

    private static class ViewHolder {
        ImageView avatar_iv;
        TextView name_tv;
        TextView content_tv;
        TextView time_tv;
        TextView reply_tv;
    }
}
