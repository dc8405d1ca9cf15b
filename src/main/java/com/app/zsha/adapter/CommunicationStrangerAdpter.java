/*
 * Fills comm_simple_item rows with each user's avatar and a display name chosen by NameShowUtil
 * from name and nickname. Child views are fetched through ViewHolder.get.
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
import com.app.zsha.bean.UserInfo;
import com.app.zsha.utils.NameShowUtil;
import com.app.zsha.widget.ViewHolder;

/**
 * 陌生人 / 黑名单列表：头像和名字
 */
public class CommunicationStrangerAdpter extends BaseAbsAdapter<UserInfo> {
    /**
     * One loader is created per adapter and reused for every row.
     */
    private final ImageLoader mImageLoader;

    public CommunicationStrangerAdpter(Context context) {
        super(context);
        mImageLoader = new ImageLoader(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only the title and avatar are set, so the other fields of the shared comm_simple_item
        // layout keep their inflated content.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.comm_simple_item, parent, false);
        }
        UserInfo info = getItem(position);
        ((TextView) ViewHolder.get(convertView, R.id.title_tv)).setText(NameShowUtil.showOthersName(info.name, info.nickname));
        mImageLoader.DisplayImage(info.avatar, (ImageView) ViewHolder.get(convertView, R.id.avatar_iv), null, false, true);
        return convertView;
    }
}
