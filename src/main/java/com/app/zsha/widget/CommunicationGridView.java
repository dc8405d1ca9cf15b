package com.app.zsha.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Grid shown at full height inside a scrolling page; the same as CompatibilityGridView.
 */
public class CommunicationGridView extends CompatibilityGridView {

    public CommunicationGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommunicationGridView(Context context) {
        super(context);
    }
}
