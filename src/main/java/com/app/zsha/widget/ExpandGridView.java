package com.app.zsha.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Grid shown at full height inside a scrolling page; the same as CompatibilityGridView.
 */
public class ExpandGridView extends CompatibilityGridView {

    public ExpandGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandGridView(Context context) {
        super(context);
    }
}
