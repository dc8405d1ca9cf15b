/*
 * Wraps one row view and caches its child views by id, so that binding the same row again skips
 * findViewById. The setters return the holder, so bindings can be chained in onBindData. getView
 * casts to whatever view type the caller expects.
 */
package com.app.library.widget.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * A row holder that looks its views up by id once and binds text, images and clicks to them.
 */
public class EasyRVHolder extends RecyclerView.ViewHolder {
    /**
     * Keyed by view id, and kept as long as the holder lives, so each row looks up each id once.
     */
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mItemView;

    public EasyRVHolder(View itemView) {
        super(itemView);
        mItemView = itemView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        // An id that is missing from the row is stored as null, so it gets searched for again on
        // every later call.
        if (view == null) {
            view = mItemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is not checked here; asking for the wrong view type throws ClassCastException
        // where the result is assigned.
        return (V) view;
    }

    public View getItemView() {
        return mItemView;
    }

    public EasyRVHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public EasyRVHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public EasyRVHolder setImageUrl(int viewId, String url) {
        ImageView view = getView(viewId);
        // Glide loads the image into the view using the row's context, so the request is tied to
        // the screen that shows the row.
        Glide.with(mItemView.getContext()).load(url).into(view);
        return this;
    }

    public EasyRVHolder setVisible(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public EasyRVHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public EasyRVHolder setOnItemViewClickListener(View.OnClickListener listener) {
        mItemView.setOnClickListener(listener);
        return this;
    }
}
