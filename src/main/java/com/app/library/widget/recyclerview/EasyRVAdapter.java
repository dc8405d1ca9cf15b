/*
 * Maps a list of items to RecyclerView rows, with one optional footer row. getItemViewType returns
 * the layout index from getLayoutIndex for data positions, and onCreateViewHolder inflates
 * layoutIds at that index. Any position past the data gets the footer type and the single footer
 * view. onBindViewHolder passes only data rows to onBindData. addAll and clear change the list and
 * then redraw every row.
 */
package com.app.library.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items, each drawn from one of the given layouts
 * (getLayoutIndex picks which; the first by default) and bound in onBindData. An optional footer
 * row follows the items.
 */
public abstract class EasyRVAdapter<T> extends RecyclerView.Adapter<EasyRVHolder> {
    private static final int TYPE_FOOTER = -1;
    protected Context mContext;
    protected List<T> mList;
    protected int[] layoutIds;
    protected LayoutInflater mLInflater;
    private View mFooterView;
    /**
     * Footer types are negative, so they never clash with a layout index as long as getLayoutIndex
     * returns values of 0 or more.
     */
    private int mFooterType = TYPE_FOOTER;

    public EasyRVAdapter(Context context, List<T> list, int... layoutIds) {
        this.mContext = context;
        // A null list becomes an empty one, so size, get and addAll always work; a non-null list
        // is kept as the same object, so the caller and the adapter share it.
        this.mList = list == null ? new ArrayList<T>() : list;
        this.layoutIds = layoutIds;
        this.mLInflater = LayoutInflater.from(context);
    }

    protected abstract void onBindData(EasyRVHolder viewHolder, int position, T item);

    protected int getLayoutIndex(int position, T item) {
        return 0;
    }

    public View setFooterView(int layoutId) {
        mFooterView = mLInflater.inflate(layoutId, null);
        // Each new footer gets a new type (-1, then -2 and so on), so RecyclerView does not reuse
        // a holder that wraps an earlier footer view.
        mFooterType--;
        mFooterView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        notifyDataSetChanged();
        return mFooterView;
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= mList.size()) {
            return mFooterType;
        }
        return getLayoutIndex(position, mList.get(position));
    }

    @Override
    public EasyRVHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == mFooterType) {
            return new EasyRVHolder(mFooterView);
        }
        // The view type is an index into layoutIds, so getLayoutIndex must stay inside the bounds
        // of the layouts passed to the constructor.
        return new EasyRVHolder(mLInflater.inflate(layoutIds[viewType], parent, false));
    }

    @Override
    public void onBindViewHolder(EasyRVHolder holder, int position) {
        // The footer sits at position mList.size() and has nothing to bind.
        if (position < mList.size()) {
            onBindData(holder, position, mList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // One extra row appears only after setFooterView has been called; for example, 10 items
        // plus a footer makes 11 rows.
        return mList.size() + (mFooterView == null ? 0 : 1);
    }

    public T getData(int position) {
        return mList.get(position);
    }

    public List<T> getDataList() {
        return mList;
    }

    public int getDataSize() {
        return mList.size();
    }

    public void addAll(List<T> list) {
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }
}
