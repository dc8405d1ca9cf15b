// Stand-in for XCL-Charts (not served): the value axis: its range and step, and which parts are drawn.
package com.xclcharts.renderer.axis;

import android.graphics.Color;
import android.graphics.Paint;

public class DataAxis {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private double max = 100;
    private double min;
    private double steps = 10;
    private boolean showAxis = true;
    private boolean showLabels = true;
    private boolean showLine = true;
    private boolean showTickMarks = true;

    public DataAxis() {
        paint.setColor(Color.GRAY);
        paint.setTextSize(22);
        paint.setTextAlign(Paint.Align.RIGHT);
    }

    public void setAxisMax(double max) {
        this.max = max;
    }

    public void setAxisMin(double min) {
        this.min = min;
    }

    public void setAxisSteps(double steps) {
        this.steps = steps;
    }

    public double getAxisMax() {
        return max;
    }

    public double getAxisMin() {
        return min;
    }

    /** Number of steps between min and max, at least 1. */
    public int getStepCount() {
        return steps > 0 ? Math.max(1, (int) Math.round((max - min) / steps)) : 1;
    }

    public void hide() {
        showAxis = false;
    }

    public void hideAxisLabels() {
        showLabels = false;
    }

    public void hideAxisLine() {
        showLine = false;
    }

    public void hideTickMarks() {
        showTickMarks = false;
    }

    public boolean isShowLine() {
        return showAxis && showLine;
    }

    public boolean isShowLabels() {
        return showAxis && showLabels;
    }

    public boolean isShowTickMarks() {
        return showAxis && showTickMarks;
    }

    public Paint getPaint() {
        return paint;
    }
}
