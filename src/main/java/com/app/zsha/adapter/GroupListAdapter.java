/*
 * Shows the user's groups in a ListView using the shared simple row layout, setting only the title
 * and the avatar. The layout's content and time views are left as inflated.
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
import com.app.zsha.bean.Group;
import com.app.zsha.widget.ViewHolder;

/**
 * 我的群组列表：群头像和群名
 */
public class GroupListAdapter extends BaseAbsAdapter<Group> {
    private final ImageLoader mImageLoader;

    public GroupListAdapter(Context context) {
        super(context);
        mImageLoader = new ImageLoader(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is, so only the name and image are rebound for the new group
        // each time.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.comm_simple_item, parent, false);
        }
        Group group = getItem(position);
        ((TextView) ViewHolder.get(convertView, R.id.title_tv)).setText(group.group_name);
        mImageLoader.DisplayImage(group.image_path, (ImageView) ViewHolder.get(convertView, R.id.avatar_iv), null, false, true);
        return convertView;
    }
}
