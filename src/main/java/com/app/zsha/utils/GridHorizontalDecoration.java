/*
 * Item decoration that splits a dp gap between grid columns, so every inner gap is equal and the
 * outer edges get none.
 */
package com.app.zsha.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格横向间距：spanCount 列之间留 space dp，外侧不留
 */
public class GridHorizontalDecoration extends RecyclerView.ItemDecoration {

    private final float space;
    private final int spanCount;

    public GridHorizontalDecoration(float space, int spanCount) {
        this.space = space;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int column = parent.getChildAdapterPosition(view) % spanCount;
        int px = SizeUtils.dp2px(view.getContext(), space);
        // With 3 columns and 30px, left/right are 0/20, 10/10 and 20/0, so each gap between
        // neighbours adds up to 30.
        outRect.left = column * px / spanCount;
        outRect.right = px - (column + 1) * px / spanCount;
    }
}
