/*
 * Shows each album's cover image: the inflated row is itself the ImageView, and ImageLoader draws
 * the album's img into it.
 */
package com.app.zsha.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ImageLoader;
import com.app.zsha.R;
import com.app.zsha.bean.AlbumInfo;

/**
 * 相册列表：每个相册显示封面
 */
public class RongAlbumAdapter extends BaseAbsAdapter<AlbumInfo> {
    /**
     * One loader per adapter, created from the adapter's context and reused for every row.
     */
    private final ImageLoader mImageLoader;

    public RongAlbumAdapter(Context context) {
        super(context);
        mImageLoader = new ImageLoader(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.rong_album_item, parent, false);
        }
        // The root view is cast straight to ImageView, so rong_album_item must have an ImageView
        // as its root.
        mImageLoader.DisplayImage(getItem(position).img, (ImageView) convertView, null, false, false);
        return convertView;
    }
}
