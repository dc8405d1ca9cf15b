/*
 * Shows photos held as strings in a grid. Each string is decoded to a bitmap by
 * OAImageUtils.string2Bitmap, and each cell's delete icon reports its position to
 * onRemoveListener.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.zsha.R;
import com.app.zsha.oa.util.OAImageUtils;

public class OAApprovePhotoAdapter extends BaseAbsAdapter<String> {

    private onRemoveListener mOnRemoveListener;

    public OAApprovePhotoAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_add_photo, null);
            holder.photo = (ImageView) convertView.findViewById(R.id.item_photo);
            holder.delete = (ImageView) convertView.findViewById(R.id.item_delete);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String bitmapPath = getItem(position);
        // An empty string skips decoding, so a recycled cell keeps whatever bitmap it showed
        // before.
        if (!TextUtils.isEmpty(bitmapPath)) {
            holder.photo.setImageBitmap(OAImageUtils.string2Bitmap(bitmapPath));
        }
        // The position is captured at bind time. It matches the data only until the list changes
        // and is redrawn.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnRemoveListener != null) {
                    mOnRemoveListener.onRemove(position);
                }
            }
        });
        return convertView;
    }

    public void setOnRemoveListener(onRemoveListener listener) {
        mOnRemoveListener = listener;
    }

    /**
     * Receives the index of the cell whose delete icon was tapped. Taps are dropped while no
     * listener is set.
     */
    public interface onRemoveListener {
        void onRemove(int position);
    }

    private class ViewHolder {
        private ImageView photo;
        private ImageView delete;
    }
}
