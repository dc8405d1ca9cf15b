/*
 * Shows the chosen photos as bitmaps in a RecyclerView and reports taps on a photo's delete icon
 * to onRemoveListener. The list passed in is kept as is and never changed here, so the host
 * removes the bitmap itself and then notifies the adapter.
 */
package com.app.zsha.oa.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.zsha.R;

import java.util.List;

/**
 * 已选图片横排，点删除回调 onRemove(位置)
 */
public class OALeavePhotoAdapter extends RecyclerView.Adapter<OALeavePhotoAdapter.Holder> {

    private final onRemoveListener mListener;
    private final List<Bitmap> mDatas;

    public interface onRemoveListener {
        void onRemove(int position);
    }

    public OALeavePhotoAdapter(onRemoveListener listener, List<Bitmap> datas) {
        mListener = listener;
        mDatas = datas;
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_oa_leave_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        ((ImageView) holder.itemView.findViewById(R.id.photo_iv)).setImageBitmap(mDatas.get(position));
        holder.itemView.findViewById(R.id.delete_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at tap time rather than the bound position, so the
                // index stays right after earlier rows are removed; it can be NO_POSITION (-1)
                // while a change is pending.
                mListener.onRemove(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
