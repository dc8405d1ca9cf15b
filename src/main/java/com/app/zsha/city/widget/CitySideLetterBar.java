/*
 * Draws a fixed column of 28 index labels spaced evenly down the view. Once a ListView is
 * attached, a touch's height picks a label and the list jumps to the first City whose firstNamePy
 * equals it. Drawing and touch use the same cell size, the height divided by the label count, so
 * the label under the finger is the one that is hit.
 */
package com.app.zsha.city.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.app.zsha.bean.City;

/**
 * The A-Z index drawn beside the city list.
 */
public class CitySideLetterBar extends View {

    private static final String[] LETTERS = {"#", "&", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CitySideLetterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.DKGRAY);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Touching a letter scrolls the list to the first city with that initial.
     */
    public void setListView(final ListView listView) {
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Example: at a height of 560 each cell is 20 px, so a touch at y 45 gives 45 /
                // 560 * 28 = 2.25, index 2, "A". Dragging above or below the view gives an index
                // outside 0..27, and that touch is consumed with no scroll.
                int index = (int) (event.getY() / getHeight() * LETTERS.length);
                if (index < 0 || index >= LETTERS.length) {
                    return true;
                }
                ListAdapter adapter = listView.getAdapter();
                for (int i = 0; i < adapter.getCount(); i++) {
                    Object item = adapter.getItem(i);
                    // Non-City items such as headers are skipped. If no city has that initial, the
                    // list stays where it is.
                    if (item instanceof City && LETTERS[index].equals(((City) item).firstNamePy)) {
                        listView.setSelection(i);
                        break;
                    }
                }
                return true;
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getHeight() / (float) LETTERS.length;
        mPaint.setTextSize(cell * 0.7f);
        for (int i = 0; i < LETTERS.length; i++) {
            // The baseline sits a fifth of a cell above each cell's bottom, so the text, at 70% of
            // the cell height, looks centred in it.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * (i + 1) - cell * 0.2f, mPaint);
        }
    }
}
