// Stand-in for XCL-Charts (not served): the plot's grid lines and the background of alternate rows.
package com.xclcharts.renderer.plot;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class PlotGrid {
    private final Paint paint = new Paint();
    private boolean evenRowBg;
    private boolean oddRowBg;
    private boolean horizontalLines = true;
    private boolean verticalLines = true;

    public void showEvenRowBgColor() {
        evenRowBg = true;
    }

    public void showOddRowBgColor() {
        oddRowBg = true;
    }

    public void hideHorizontalLines() {
        horizontalLines = false;
    }

    public void hideVerticalLines() {
        verticalLines = false;
    }

    /** Draws rows rows between top and bottom and a vertical line at each of xs. */
    public void render(Canvas canvas, float left, float top, float right, float bottom, int rows, float[] xs) {
        float rowHeight = (bottom - top) / rows;
        for (int i = 0; i < rows; i++) {
            float y = bottom - (i + 1) * rowHeight;
            if (i % 2 == 0 ? evenRowBg : oddRowBg) {
                paint.setColor(i % 2 == 0 ? Color.rgb(250, 250, 250) : Color.rgb(240, 240, 240));
                canvas.drawRect(left, y, right, y + rowHeight, paint);
            }
            if (horizontalLines) {
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(left, y, right, y, paint);
            }
        }
        for (int i = 0; verticalLines && i < xs.length; i++) {
            paint.setColor(Color.LTGRAY);
            canvas.drawLine(xs[i], top, xs[i], bottom, paint);
        }
    }
}
