package com.app.zsha.testing;

import android.view.View;

/** The host's phone screen, 320x470: lays a screen's views out as a phone of that size would. */
public final class Screen {
    private Screen() {
    }

    public static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 320, 470);
    }
}
