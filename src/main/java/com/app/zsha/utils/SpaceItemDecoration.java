/*
 * Grid decoration that gives every cell space pixels on all sides, with the column gaps shared so
 * edges and inner gaps come out equal.
 */
package com.app.zsha.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格间距：每个格子四周留出 space，列间距均分
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final int spanCount;

    public SpaceItemDecoration(int space, int spanCount) {
        this.space = space;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // With 3 columns and space 30, left/right are 30/10, 20/20 and 10/30, so each inner gap
        // and each outer edge is 30.
        outRect.left = space - column * space / spanCount;
        outRect.right = (column + 1) * space / spanCount;
        // Only the first row gets a top offset; every item's bottom offset supplies the gap below
        // it.
        outRect.top = position < spanCount ? space : 0;
        outRect.bottom = space;
    }
}
