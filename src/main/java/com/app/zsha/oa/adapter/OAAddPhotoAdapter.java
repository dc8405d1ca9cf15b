/*
 * Binds the chosen bitmaps into a list with a delete button on each, and forwards delete clicks to
 * the host through the adapter's context.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.app.library.widget.recyclerview.EasyRVAdapter;
import com.app.library.widget.recyclerview.EasyRVHolder;
import com.app.zsha.R;

import java.util.List;

/**
 * 已选图片横向列表，每张可删除；删除交给宿主（实现 onRemoveListener 的 Context）
 */
public class OAAddPhotoAdapter extends EasyRVAdapter<Bitmap> {

    public interface onRemoveListener {
        void onRemove(int position);
    }

    public OAAddPhotoAdapter(Context context, List<Bitmap> photos) {
        super(context, photos, R.layout.oa_add_photo_item);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, final int position, Bitmap item) {
        ((ImageView) holder.getView(R.id.photo_iv)).setImageBitmap(item);
        // The context must implement onRemoveListener, or the cast fails when delete is tapped.
        // The position passed is the one captured at bind time, and removing the bitmap is left to
        // the host.
        holder.setOnClickListener(R.id.delete_iv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((onRemoveListener) mContext).onRemove(position);
            }
        });
    }
}
