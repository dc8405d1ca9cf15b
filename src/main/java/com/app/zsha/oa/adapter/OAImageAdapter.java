/*
 * Shows sign-in pictures in a grid by loading each ImgBean's image address with Glide.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.oa.bean.ImgBean;
import com.bumptech.glide.Glide;

/**
 * 外出签到图片格子
 */
public class OAImageAdapter extends BaseAbsAdapter<ImgBean> {

    public OAImageAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_oa_image, parent, false);
        }
        // The inflated item_oa_image root is cast to ImageView, so that layout must have an
        // ImageView root; the default head drawable is shown while loading.
        Glide.with(mContext).load(getItem(position).getImg()).placeholder(R.drawable.com_default_head_ic)
                .into((ImageView) convertView);
        return convertView;
    }
}
