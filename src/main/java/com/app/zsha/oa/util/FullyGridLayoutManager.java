/*
 * Turns on auto-measure at construction, so a wrap_content RecyclerView takes its size from laying
 * out its rows.
 */
package com.app.zsha.oa.util;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 测量全部行的 GridLayoutManager，用于滚动页面内的网格
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        setAutoMeasureEnabled(true);
    }
}
