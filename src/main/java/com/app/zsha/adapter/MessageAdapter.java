/*
 * Lists conversation messages in two bubble layouts, one for the other party and one for the
 * current side, chosen through getItemViewType. getViewTypeCount declares two types, so a recycled
 * convertView always comes from a row of the same type and its Holder matches the inflated layout.
 * Customer rows load the message's own avatar, and the current side always uses the logo URL
 * passed to the constructor.
 */
package com.app.zsha.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ImageLoader;
import com.app.zsha.R;
import com.app.zsha.bean.Message;
import com.app.zsha.common.CopyCommon;
import com.app.zsha.utils.TimeUtil;

public class MessageAdapter extends BaseAbsAdapter<Message>{

    private static final int TYPE_CUSTOMER = 0;
    private static final int TYPE_ME = 1;

    private static final int TYPE_MAX_COUNT = 2;

    private ImageLoader mImageLoader;

    private String mLogo;

    public MessageAdapter(Context context, String logoUrl){
        super(context);
        mLogo = logoUrl;
        mImageLoader = new ImageLoader(context);

    }


    public int getItemViewType(int position) {
        Message message = getItem(position);
        // A message type of 0 maps to TYPE_ME, and every other value maps to TYPE_CUSTOMER.
        return message.getType() == 0 ? TYPE_ME : TYPE_CUSTOMER;
    }


    public View getView(int position, View convertView, ViewGroup parent) {
        final Message message = getItem(position);
        int type = getItemViewType(position);
        Holder holder = null;
        if(convertView == null){
            holder = new Holder();
            switch (type) {
                case TYPE_CUSTOMER:
                    convertView = mInflater.inflate(R.layout.message_leave_customer_item, null);
                    break;
                case TYPE_ME:
                    convertView = mInflater.inflate(R.layout.message_leave_me_item, null);
                    break;
            }
            holder.avatarIv = (ImageView)convertView.findViewById(R.id.avatar_iv);
            holder.contentTv = (TextView)convertView.findViewById(R.id.content_iv);
            holder.dateTv = (TextView)convertView.findViewById(R.id.date_tv);
            convertView.setTag(holder);
        }else {
            holder = (Holder)convertView.getTag();
        }
        // The placeholder is set first so that a reused row does not keep the previous row's
        // avatar while the new image loads.
        holder.avatarIv.setImageResource(R.drawable.nearby_dining_default_item_ic);
        if(type == TYPE_CUSTOMER){
            mImageLoader.DisplayImage(message.getAvatar(), holder.avatarIv, null,false, true);
        }else {
            mImageLoader.DisplayImage(mLogo, holder.avatarIv, null, false, true);
        }
        // Empty content or an empty time becomes an empty string. A non-empty createtime goes
        // through TimeUtil.convertTime.
        holder.contentTv.setText(TextUtils.isEmpty(message.getContent())? "" : message.getContent());
        holder.dateTv.setText(TextUtils.isEmpty(message.getCreatetime())? "" : TimeUtil.convertTime(message.getCreatetime()));

        holder.contentTv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String content = ((TextView) v).getText().toString();
                CopyCommon.showCopyDialog(mContext, content);
                // Returning false leaves the long press unconsumed after the copy dialog opens.
                return false;
            }
        });

        return convertView;
    }

    public int getViewTypeCount() {
        return TYPE_MAX_COUNT;
    }

    private final class Holder {
        public ImageView avatarIv;
        public TextView contentTv;
        public TextView dateTv;
    }
}
