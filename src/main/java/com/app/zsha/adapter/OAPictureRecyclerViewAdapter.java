/*
 * Binds a list of image URLs into a picture grid, loading each one with the base class's
 * placeholder-backed loader.
 */
package com.app.zsha.adapter;

import android.content.Context;

import com.app.zsha.R;
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

/**
 * 图片网格：每项一个图片地址
 */
public class OAPictureRecyclerViewAdapter extends RecyclerViewAdapter<String> {

    public OAPictureRecyclerViewAdapter(Context context) {
        super(context, R.layout.oa_item_picture);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, String item) {
        setImageSrc(holder, R.id.item_image, item);
        // The layout's delete badge is hidden on every row, so this grid only displays pictures.
        holder.setVisible(R.id.item_delete, false);
    }
}
