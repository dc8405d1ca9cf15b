/*
 * Uses one layout for every view type, so subclasses only implement convert to fill rows from the
 * shared list.
 */
package com.app.zsha.adapter.rvcommonadapter;

import android.content.Context;

import java.util.List;

/**
 * 单一布局的通用 RecyclerView 适配器，子类在 convert 中填充每一行
 */
public abstract class CommonRecyclerViewAdapter<T> extends MultiItemTypeAdapter<T> {

    /**
     * Returned for any viewType passed in.
     */
    protected int mLayoutId;

    public CommonRecyclerViewAdapter(Context context, int layoutId, List<T> datas) {
        super(context, datas);
        mLayoutId = layoutId;
    }

    @Override
    protected int getLayoutId(int viewType) {
        return mLayoutId;
    }
}
