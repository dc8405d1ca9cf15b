/*
 * Spaces grid items in a RecyclerView: every item gets the given space below it, plus left and
 * right insets chosen by its column, with one set of fixed dp gaps for a four-column grid and
 * another for any other column count.
 */
package com.app.zsha.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemGDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final int column;

    public SpaceItemGDecoration(int space, int column) {
        this.space = space;
        this.column = column;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);

        // Column from the adapter position, e.g. position 6 in four columns gives column 2; sides
        // not set here keep the zero that RecyclerView starts from.
        int column = position % this.column; // item所在的列

        outRect.bottom = space;

         // Four columns: 5dp on each inner side gives 10dp between neighbours and nothing on the
         // outer edges.
         if (this.column == 4){
            if (column == 0){

                outRect.left = 0;
                outRect.right = SizeUtils.dp2px(view.getContext(),5);
            }else if (column == 1){
                outRect.left = SizeUtils.dp2px(view.getContext(),5);
                outRect.right = SizeUtils.dp2px(view.getContext(),5);
            }else if (column == 2){
                outRect.left = SizeUtils.dp2px(view.getContext(),5);
                outRect.right = SizeUtils.dp2px(view.getContext(),5);
            }else if (column == 3){
                outRect.left = SizeUtils.dp2px(view.getContext(),5);
                outRect.right = 0;
            }
        }else {
            // Column 0 gets 10dp on the right, column 1 5dp on each side and column 2 10dp on the
            // left, so every gap between neighbours is 15dp; columns from 3 up get no side insets.
            if (column == 0){
                outRect.left = 0;
                outRect.right = SizeUtils.dp2px(view.getContext(),10);
            }else if (column == 1){
                outRect.left = SizeUtils.dp2px(view.getContext(),5);
                outRect.right = SizeUtils.dp2px(view.getContext(),5);
            }else if (column == 2){
                outRect.left = SizeUtils.dp2px(view.getContext(),10);
                outRect.right = 0;
            }
        }

    }
}
