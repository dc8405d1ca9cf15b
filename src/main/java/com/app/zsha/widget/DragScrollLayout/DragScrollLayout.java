package com.app.zsha.widget.DragScrollLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scrolling body of a screen whose header block scrolls away above a tab pager; the host
 * follows its scroll to fade the title in.
 */
public class DragScrollLayout extends ScrollView {

    public DragScrollLayout(Context context) {
        super(context);
    }

    public DragScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
