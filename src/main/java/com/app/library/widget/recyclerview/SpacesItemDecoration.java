/*
 * Sets item offsets so that every row gets space below it, the first row of items also gets space
 * above, and grid columns share the side space so that outer edges and the gaps between items are
 * all equal.
 */
package com.app.library.widget.recyclerview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gaps of the given size around the items of a list (or of a grid with spanCount columns).
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final int spanCount;

    public SpacesItemDecoration(int space) {
        this(space, 1);
    }

    public SpacesItemDecoration(int space, int spanCount) {
        this.space = space;
        // A count of 0 or below is treated as one column.
        this.spanCount = Math.max(spanCount, 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.bottom = space;
        // NO_POSITION (-1), for a view being removed, gets only the bottom gap.
        if (position >= 0 && position < spanCount) {
            outRect.top = space;
        }
        if (spanCount > 1 && position >= 0) {
            int column = position % spanCount;
            // With space 30 and 3 columns: column 0 gets left 30 and right 10, column 1 gets 20
            // and 20, column 2 gets 10 and 30, so every gap comes to 30.
            outRect.left = space - column * space / spanCount;
            outRect.right = (column + 1) * space / spanCount;
        }
    }
}
