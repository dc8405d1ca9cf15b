// Stand-in for XCL-Charts (not served): how bars are drawn (width, corner radius, value labels).
package com.xclcharts.renderer.bar;

import android.graphics.Paint;

public class Bar {
    private final Paint itemLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int roundRadius;
    private float maxPxWidth = Float.MAX_VALUE;
    private float tickSpacePercent = 0.7f;
    private boolean itemLabelVisible = true;

    public Bar() {
        itemLabelPaint.setTextAlign(Paint.Align.CENTER);
        itemLabelPaint.setTextSize(24);
    }

    public void setBarRoundRadius(int radius) {
        roundRadius = radius;
    }

    public int getBarRoundRadius() {
        return roundRadius;
    }

    public void setBarMaxPxWidth(float width) {
        maxPxWidth = width;
    }

    /** Part of each category's space that its bar takes. */
    public void setBarTickSpacePercent(float percent) {
        tickSpacePercent = percent;
    }

    public float getBarWidth(float tickSpace) {
        return Math.min(maxPxWidth, tickSpace * tickSpacePercent);
    }

    public void setItemLabelVisible(boolean visible) {
        itemLabelVisible = visible;
    }

    public boolean isItemLabelVisible() {
        return itemLabelVisible;
    }

    public Paint getItemLabelPaint() {
        return itemLabelPaint;
    }
}
