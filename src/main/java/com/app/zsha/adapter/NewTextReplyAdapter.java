/*
 * Binds each member's nickname and avatar into the shared simple row layout, leaving that layout's
 * content and time views untouched.
 */
package com.app.zsha.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ImageLoader;
import com.app.zsha.R;
import com.app.zsha.bean.CommunicationUser;
import com.app.zsha.widget.ViewHolder;

/**
 * 群聊中 @ 成员时的成员列表：头像和昵称
 */
public class NewTextReplyAdapter extends BaseAbsAdapter<CommunicationUser> {
    private final ImageLoader mImageLoader;

    public NewTextReplyAdapter(Context context) {
        super(context);
        mImageLoader = new ImageLoader(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when none is recycled. Nickname and avatar are set on every call,
        // so a reused row shows the current member.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.comm_simple_item, parent, false);
        }
        CommunicationUser user = getItem(position);
        ((TextView) ViewHolder.get(convertView, R.id.title_tv)).setText(user.getNickname());
        mImageLoader.DisplayImage(user.getAvatar(), (ImageView) ViewHolder.get(convertView, R.id.avatar_iv), null, false, true);
        return convertView;
    }
}
