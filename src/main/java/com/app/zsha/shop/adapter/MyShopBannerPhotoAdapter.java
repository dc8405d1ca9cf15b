/*
 * Drives a RecyclerView of chosen picture paths followed by one add cell. Photo cells show the
 * image with a delete icon that reports its position to onRemoveListener.onRemove, and the add
 * cell calls onChoice. The adapter leaves the actual change to the listener, which can call
 * addData or remove; both of these redraw. setData and setPositionNoNotice change the list without
 * redrawing.
 */
package com.app.zsha.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.zsha.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Chosen pictures, each with a remove button, followed by an add cell.
 */
public class MyShopBannerPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    /**
     * Called without a null check, so a listener has to be supplied.
     */
    private final onRemoveListener mListener;
    /**
     * A list handed to the constructor or to setData is used directly, so edits made through
     * addData and remove also change the caller's list.
     */
    private ArrayList<String> mData;

    public MyShopBannerPhotoAdapter(Context context, onRemoveListener listener) {
        this(context, listener, new ArrayList<String>());
    }

    public MyShopBannerPhotoAdapter(Context context, onRemoveListener listener, ArrayList<String> data) {
        mContext = context;
        mListener = listener;
        mData = data;
    }

    public void setData(ArrayList<String> data) {
        mData = data;
    }

    public void addData(String path) {
        mData.add(path);
        notifyDataSetChanged();
    }

    /**
     * Removal is by index. Later paths shift down by one, and the full redraw rebinds them with
     * their new positions.
     */
    public void remove(int position) {
        mData.remove(position);
        notifyDataSetChanged();
    }

    public int getDataSize() {
        return mData.size();
    }

    public String getPosition(int position) {
        return mData.get(position);
    }

    /**
     * Replaces the path at an existing index only. The cell keeps showing the old picture until
     * the next redraw.
     */
    public void setPositionNoNotice(int position, String path) {
        mData.set(position, path);
    }

    @Override
    public int getItemCount() {
        // The extra item is the add cell. Three paths give four items, with position 3 as the add
        // cell, and an empty list shows only the add cell.
        return mData.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.banner_photo_item, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is needed; the views
        // are then looked up on each bind.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ImageView photo = (ImageView) holder.itemView.findViewById(R.id.photo_iv);
        View delete = holder.itemView.findViewById(R.id.delete_iv);
        // A position equal to the list size is the trailing add cell.
        if (position == mData.size()) {
            photo.setImageResource(R.drawable.com_add_ic);
            // Hiding the delete icon keeps any listener left from an earlier photo binding out of
            // reach.
            delete.setVisibility(View.GONE);
            photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onChoice();
                }
            });
        } else {
            Glide.with(mContext).load(mData.get(position)).into(photo);
            delete.setVisibility(View.VISIBLE);
            // Clearing the photo's listener stops a cell that was once bound as the add cell from
            // still opening the picker.
            photo.setOnClickListener(null);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This is the position captured at bind time. The redraw after each add or
                    // remove rebinds the cells so the positions stay current.
                    mListener.onRemove(position);
                }
            });
        }
    }

    public interface onRemoveListener {
        void onRemove(int position);

        void onChoice();
    }
}
