/*
 * Binds each picture URL into the add-photo cell through OAImageLoader and hides that layout's
 * delete button.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.app.zsha.R;
import com.app.zsha.adapter.baseadapter.RecyclerViewAdapter;
import com.app.zsha.oa.util.OAImageLoader;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

/**
 * 进度报告的图片格子，只看不删
 */
public class OAPictureReportAdapter extends RecyclerViewAdapter<String> {

    public OAPictureReportAdapter(Context context) {
        super(context, R.layout.oa_item_add_photo);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, String url) {
        OAImageLoader.displayImage(url, (ImageView) holder.getView(R.id.item_photo));
        // The button is hidden on every bind, so no recycled cell shows the delete button from its
        // layout.
        holder.getView(R.id.item_delete).setVisibility(View.GONE);
    }
}
