// Stand-in for RealtimeBlurView (not served): covers what lies behind it with a frosted, nearly opaque
// white layer instead of a live blur.
package com.github.mmin18.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class RealtimeBlurView extends View {

    public RealtimeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.argb(235, 245, 245, 245));
    }
}
