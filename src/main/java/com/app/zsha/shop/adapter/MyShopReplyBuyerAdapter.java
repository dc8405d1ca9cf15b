/*
 * Shows one review and the shop's replies to it as a single list: row 0 is the buyer's review and
 * each later row is one reply, in the order the reply list holds them. The row count, the item
 * lookup and the row binding all derive from the one MyShopComment the adapter holds, which
 * setData replaces.
 */
package com.app.zsha.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.shop.bean.MyShopComment;
import com.app.zsha.shop.bean.ShopReplay;
import com.app.zsha.oa.util.OATimeUtils;

/**
 * A buyer's review followed by the shop's replies.
 */
public class MyShopReplyBuyerAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    private MyShopComment mComment;

    public MyShopReplyBuyerAdapter(Context context, MyShopComment comment) {
        mInflater = LayoutInflater.from(context);
        mComment = comment;
    }

    public void setData(MyShopComment comment) {
        mComment = comment;
    }

    @Override
    public int getCount() {
        // Example: a comment with 2 replies gives 3 rows, a null reply list gives 1 row, and a
        // null comment gives none.
        return mComment == null ? 0 : 1 + (mComment.reply == null ? 0 : mComment.reply.size());
    }

    @Override
    public Object getItem(int position) {
        // Row 0 returns the comment itself and row n returns reply n-1, the same offset getView
        // uses.
        return position == 0 ? mComment : mComment.reply.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // There is no view holder here, so the three TextViews are looked up again on every
            // bind, for new and recycled rows alike.
            convertView = mInflater.inflate(R.layout.city_message_box_item, parent, false);
        }
        TextView title = (TextView) convertView.findViewById(R.id.title_tv);
        TextView content = (TextView) convertView.findViewById(R.id.content_tv);
        TextView time = (TextView) convertView.findViewById(R.id.time_tv);
        if (position == 0) {
            title.setText(mComment.nickname);
            content.setText(mComment.content);
            time.setText(OATimeUtils.getTime(mComment.add_time, "yyyy-MM-dd HH:mm"));
        } else {
            ShopReplay reply = mComment.reply.get(position - 1);
            // Every reply row carries the same fixed title string rather than a person's name.
            title.setText("商家回复");
            content.setText(reply.comment);
            // The reply time is shown as its stored string, while the review time above goes
            // through OATimeUtils with a minute-level pattern.
            time.setText(reply.add_time);
        }
        return convertView;
    }
}
