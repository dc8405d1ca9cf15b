// Stand-in for XCL-Charts (not served): a chart's drawing range and border, and its sideways pan when
// the range is wider than the view showing it.
package com.xclcharts.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public abstract class XChart {
    protected float width;
    protected float height;
    protected float translateX;
    protected boolean panEnabled = true;
    private boolean showBorder = true;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    protected XChart() {
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.LTGRAY);
    }

    public void setChartRange(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public void hideBorder() {
        showBorder = false;
    }

    /** Moves the chart sideways by dx, keeping the range over a view of viewWidth. */
    public void panBy(float dx, int viewWidth) {
        if (panEnabled) {
            translateX = Math.max(Math.min(0, viewWidth - width), Math.min(0, translateX + dx));
        }
    }

    public void render(Canvas canvas) {
        canvas.save();
        canvas.translate(translateX, 0);
        if (showBorder) {
            canvas.drawRect(0, 0, width, height, borderPaint);
        }
        draw(canvas);
        canvas.restore();
    }

    protected abstract void draw(Canvas canvas);
}
