// Stand-in for XCL-Charts (not served): the category axis along the bottom, with a label under each bar.
package com.xclcharts.renderer.axis;

import android.graphics.Color;
import android.graphics.Paint;

public class CategoryAxis {
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tickLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int tickLabelMargin = 10;
    private float tickLabelRotateAngle;

    public CategoryAxis() {
        axisPaint.setColor(Color.GRAY);
        tickLabelPaint.setTextAlign(Paint.Align.CENTER);
        tickLabelPaint.setTextSize(24);
        tickLabelPaint.setColor(Color.DKGRAY);
    }

    public Paint getAxisPaint() {
        return axisPaint;
    }

    public Paint getTickLabelPaint() {
        return tickLabelPaint;
    }

    public void setTickLabelMargin(int margin) {
        tickLabelMargin = margin;
    }

    public int getTickLabelMargin() {
        return tickLabelMargin;
    }

    public void setTickLabelRotateAngle(float angle) {
        tickLabelRotateAngle = angle;
    }

    public float getTickLabelRotateAngle() {
        return tickLabelRotateAngle;
    }
}
