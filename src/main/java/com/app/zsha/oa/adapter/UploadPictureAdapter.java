/*
 * Drives a picture grid from a list of image strings loaded through GlideUtil. When three flags
 * allow editing, an add cell follows the pictures and taps go to the listener. The adapter never
 * edits its own list, so any change comes back through setData.
 */
package com.app.zsha.oa.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.zsha.R;
import com.app.zsha.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传图片的宫格：编辑时末尾有一个添加格，点图片移除；只看详情时只显示图片
 */
public class UploadPictureAdapter extends RecyclerView.Adapter<UploadPictureAdapter.Holder> {

    private List<String> mList = new ArrayList<>();
    private List<String> mIdList = new ArrayList<>();
    private boolean mShowDetail;
    private boolean mDisplay;
    private boolean mClick = true;
    private onPictureListener mListener;

    public void setData(List<String> list) {
        // A null list becomes empty; any other list is kept by reference, not copied, and the
        // whole grid is redrawn.
        mList = list == null ? new ArrayList<String>() : list;
        notifyDataSetChanged();
    }

    public void setIdData(List<String> list) {
        mIdList = list;
    }

    /**
     * Unlike setIsClick this triggers no redraw, so set it before setData or the next refresh.
     */
    public void setShowDetail(boolean showDetail) {
        mShowDetail = showDetail;
    }

    public void setDisplay(boolean display) {
        mDisplay = display;
    }

    public void setIsClick(boolean click) {
        mClick = click;
        notifyDataSetChanged();
    }

    public void setOnPictureListener(onPictureListener listener) {
        mListener = listener;
    }

    private boolean editable() {
        return !mShowDetail && !mDisplay && mClick;
    }

    @Override
    public int getItemCount() {
        // With three pictures the grid has four cells when editable and three otherwise.
        return mList.size() + (editable() ? 1 : 0);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.oa_item_upload_picture, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        // The add cell is the one just past the last picture; when not editable that position does
        // not exist, so add is never true.
        final boolean add = position == mList.size();
        if (add) {
            holder.image.setImageResource(R.drawable.oa_icon_add);
        } else {
            GlideUtil.load(holder.image.getContext(), mList.get(position), holder.image);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Editability is checked again at tap time because the flags can change after the
                // cell was bound.
                if (mListener == null || !editable()) {
                    return;
                }
                if (add) {
                    mListener.onAddPicture();
                } else {
                    // Passes the holder's position at tap time rather than the bound one, so the
                    // index matches the list as the adapter currently sees it.
                    mListener.onRemovePicture(holder.getAdapterPosition());
                }
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.picture_iv);
        }
    }

    public interface onPictureListener {
        void onAddPicture();

        void onRemovePicture(int position);
    }
}
