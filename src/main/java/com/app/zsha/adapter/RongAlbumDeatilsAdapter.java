/*
 * Binds album photos into a grid with their add time and an optional delete mark. Tapping a photo
 * does one of two things. In choice mode with a choosing activity, it returns that photo to the
 * activity. Otherwise it opens RongPictureActivity over the whole current list at the tapped
 * index. setVisible shows or hides the delete marks on all rows at once.
 */
package com.app.zsha.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ImageLoader;
import com.app.zsha.R;
import com.app.zsha.activity.RongAlbumChoiceActivity;
import com.app.zsha.activity.RongPictureActivity;
import com.app.zsha.bean.AlbumInfo;
import com.app.zsha.bean.AlbumPhoto;
import com.app.zsha.widget.ViewHolder;

import java.util.ArrayList;

/**
 * 相册照片列表：选封面时点照片即选中返回，否则点照片进入大图浏览；管理时显示删除标记
 */
public class RongAlbumDeatilsAdapter extends BaseAbsAdapter<AlbumPhoto> {
    private final ImageLoader mImageLoader;
    private final RongAlbumChoiceActivity mChoiceActivity;
    /**
     * Fixed at construction; choice mode also needs a non-null mChoiceActivity, otherwise taps
     * fall through to the picture viewer.
     */
    private final boolean mIsChoice;
    /**
     * Delete marks show only while this is true; it starts false.
     */
    private boolean mVisible;

    public RongAlbumDeatilsAdapter(Context context, RongAlbumChoiceActivity choiceActivity, boolean isChoice) {
        super(context);
        mImageLoader = new ImageLoader(context);
        mChoiceActivity = choiceActivity;
        mIsChoice = isChoice;
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.rong_album_photo_item, parent, false);
        }
        final AlbumPhoto photo = getItem(position);
        ImageView photoIv = ViewHolder.get(convertView, R.id.photo_iv);
        mImageLoader.DisplayImage(photo.img, photoIv, null, false, false);
        ((TextView) ViewHolder.get(convertView, R.id.time_tv)).setText(photo.add_time);
        ViewHolder.get(convertView, R.id.delete_iv).setVisibility(mVisible ? View.VISIBLE : View.GONE);
        // A new listener is set on every bind, so a recycled row never keeps the previous photo or
        // position.
        photoIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsChoice && mChoiceActivity != null) {
                    mChoiceActivity.finishActivityReturn(toInfo(photo));
                    return;
                }
                // The viewer gets every photo in the data source, converted to AlbumInfo, so it
                // can page through them starting at the tapped position.
                ArrayList<AlbumInfo> infos = new ArrayList<>();
                for (AlbumPhoto item : getDataSource()) {
                    infos.add(toInfo(item));
                }
                Intent intent = new Intent(mContext, RongPictureActivity.class);
                intent.putParcelableArrayListExtra("extra:album_info", infos);
                intent.putExtra("extra:imagePosition", position);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Copies only id and img; other AlbumInfo fields keep their defaults.
     */
    private static AlbumInfo toInfo(AlbumPhoto photo) {
        AlbumInfo info = new AlbumInfo();
        info.id = photo.id;
        info.img = photo.img;
        return info;
    }
}
