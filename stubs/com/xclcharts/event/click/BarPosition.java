// Stand-in for XCL-Charts (not served): the bar under a tap: its layer, its category and where it is drawn.
package com.xclcharts.event.click;

import android.graphics.RectF;

public class BarPosition {
    private final int dataID;
    private final int dataChildID;
    private final RectF rectF;

    public BarPosition(int dataID, int dataChildID, RectF rectF) {
        this.dataID = dataID;
        this.dataChildID = dataChildID;
        this.rectF = rectF;
    }

    /** Index of the BarData layer. */
    public int getDataID() {
        return dataID;
    }

    /** Index of the category. */
    public int getDataChildID() {
        return dataChildID;
    }

    public RectF getRectF() {
        return rectF;
    }
}
