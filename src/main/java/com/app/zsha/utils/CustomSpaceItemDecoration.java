package com.app.zsha.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves the given space after each item of a horizontal strip.
 */
public class CustomSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;

    public CustomSpaceItemDecoration(int space) {
        mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.right = mSpace;
    }
}
