/*
 * Shows a list of image URLs in a RecyclerView, each item a bare ImageView built in code rather
 * than inflated. setData copies the given list into an internal list and triggers a full refresh,
 * and onBindViewHolder then loads each URL with Glide.
 */
package com.app.zsha.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * An article's pictures in a row.
 */
public class NewsArticlePhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private final boolean mPreview;
    /**
     * The adapter owns this list, and setData copies entries into it, so later edits to a caller's
     * list do not show until setData runs again.
     */
    private final ArrayList<String> mData = new ArrayList<>();

    public NewsArticlePhotoAdapter(Context context, boolean preview) {
        mContext = context;
        mPreview = preview;
    }

    public void setData(ArrayList<String> data) {
        // Clearing first means a null argument empties the list instead of leaving the old images
        // in place.
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView iv = new ImageView(mContext);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The height is 400 pixels in preview mode and 200 otherwise. These are raw pixels, not
        // dp, so the size on screen changes with display density.
        iv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mPreview ? 400 : 200));
        // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(iv) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The item view is the ImageView itself, so the cast needs no lookup.
        Glide.with(mContext).load(mData.get(position)).into((ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
