/*
 * A GridView that measures to the full height of its rows, so it can sit inside a scrolling
 * parent.
 */
package com.app.zsha.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class CompatibilityGridView extends GridView {

    public CompatibilityGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompatibilityGridView(Context context) {
        super(context);
    }

    public CompatibilityGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Measure with an unbounded height so every row is laid out inside a scrolling parent
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the size in its low 30 bits, so MAX_VALUE shifted right by 2 is the
        // largest size that fits there.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }


}
