/*
 * Base adapter for list views that keeps its items in one internal ArrayList and notifies the view
 * after each change made through setDataSource, addAll or clear. Subclasses build the rows using
 * the inflater created from the constructor's context.
 */
package com.app.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/***
 * 各种视图的基本适配器，提供基础的功能，需要扩展的继承
 */
public abstract class BaseAbsAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected ArrayList<T> mDataSource = new ArrayList<T>();

    public BaseAbsAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mDataSource == null ? 0 : mDataSource.size();
    }

    @Override
    public T getItem(int position) {
        // Returns null rather than throwing when position is at or past the end of the list, but a
        // negative position still reaches get and throws.
        return mDataSource.size() > position ? mDataSource.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    public List<T> getDataSource() {
        return mDataSource;
    }

    /**
     * Copies the elements into the internal list instead of keeping the caller's list, and a null
     * argument just empties the adapter.
     */
    public void setDataSource(List<T> data) {
        mDataSource.clear();
        if (null != data) {
            mDataSource.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addAll(List<T> data) {
        if (null != data) {
            mDataSource.addAll(data);
        }
        this.notifyDataSetChanged();
    }

    public void clear() {
        mDataSource.clear();
        this.notifyDataSetChanged();
    }

}
