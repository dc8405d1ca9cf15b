// Stand-in for XCL-Charts (not served): one ring of a dial: an arc line, a ring split by value
// percentages, a filled disc split by values, or tick marks with labels around the inside.
package com.xclcharts.renderer.axis;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.List;

public class RoundAxis {
    public static final int ARC_LINE = 0;
    public static final int STROKE_RING = 1;
    public static final int FILL_RING = 2;
    public static final int INNER_TICKS = 3;

    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tickLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tickMarksPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int type;
    private final float outerPercent;
    private final float innerPercent;
    private final List<Float> values;
    private final List<Integer> colors;
    private final List<String> labels;
    private boolean showLabels = true;
    private boolean showLine = true;

    public RoundAxis(int type, float outerPercent, float innerPercent, List<Float> values, List<Integer> colors,
                     List<String> labels) {
        this.type = type;
        this.outerPercent = outerPercent;
        this.innerPercent = innerPercent;
        this.values = values;
        this.colors = colors;
        this.labels = labels;
        axisPaint.setStyle(Paint.Style.STROKE);
        axisPaint.setStrokeWidth(2);
        axisPaint.setColor(Color.GRAY);
        tickLabelPaint.setTextAlign(Paint.Align.CENTER);
        tickLabelPaint.setTextSize(18);
        tickMarksPaint.setStrokeWidth(2);
    }

    public Paint getAxisPaint() {
        return axisPaint;
    }

    public Paint getTickLabelPaint() {
        return tickLabelPaint;
    }

    public Paint getTickMarksPaint() {
        return tickMarksPaint;
    }

    public void hideAxisLabels() {
        showLabels = false;
    }

    public void hideAxisLine() {
        showLine = false;
    }

    /** Draws this ring for a dial of the given radius whose scale runs totalAngle degrees from startAngle. */
    public void render(Canvas canvas, float cx, float cy, float radius, float startAngle, float totalAngle) {
        float outer = radius * outerPercent;
        RectF oval = new RectF(cx - outer, cy - outer, cx + outer, cy + outer);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (type == ARC_LINE) {
            if (showLine) {
                canvas.drawArc(oval, startAngle, totalAngle, false, axisPaint);
            }
        } else if (type == STROKE_RING) {
            float ring = radius * (outerPercent - innerPercent);
            float mid = outer - ring / 2;
            oval.set(cx - mid, cy - mid, cx + mid, cy + mid);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(ring);
            float angle = startAngle;
            for (int i = 0; i < values.size(); i++) {
                paint.setColor(colors.get(i % colors.size()));
                canvas.drawArc(oval, angle, totalAngle * values.get(i), false, paint);
                angle += totalAngle * values.get(i);
            }
        } else if (type == FILL_RING) {
            float sum = 0;
            for (Float v : values) {
                sum += v;
            }
            float angle = startAngle;
            for (int i = 0; sum > 0 && i < values.size(); i++) {
                paint.setColor(colors.get(i % colors.size()));
                canvas.drawArc(oval, angle, 360 * values.get(i) / sum, true, paint);
                angle += 360 * values.get(i) / sum;
            }
        } else {
            if (showLine) {
                canvas.drawArc(oval, startAngle, totalAngle, false, axisPaint);
            }
            for (int i = 0; i < labels.size(); i++) {
                double a = Math.toRadians(startAngle + totalAngle * i / Math.max(1, labels.size() - 1));
                float cos = (float) Math.cos(a);
                float sin = (float) Math.sin(a);
                canvas.drawLine(cx + cos * outer, cy + sin * outer, cx + cos * outer * 0.92f, cy + sin * outer * 0.92f,
                        tickMarksPaint);
                if (showLabels) {
                    canvas.drawText(labels.get(i), cx + cos * outer * 0.8f, cy + sin * outer * 0.8f, tickLabelPaint);
                }
            }
        }
    }
}
