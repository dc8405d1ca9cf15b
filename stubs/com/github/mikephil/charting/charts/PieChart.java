// Stand-in for MPAndroidChart (not served): draws the data set as a plain pie: one slice per entry in
// the set's colours, with the gap between slices, an optional centre hole, entry labels inside the
// slices and the formatted values inside or outside on a leader line; the no-data text, description
// and legend when there is no data or they are set.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

public class PieChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Legend legend = new Legend();
    private Description description = new Description();
    private PieData data;
    private String noDataText = "No chart data available.";
    private boolean rotationEnabled = true;
    private boolean drawEntryLabels = true;
    private float holeRadius = 50f;
    private int transparentCircleAlpha = 100;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Legend getLegend() {
        return legend;
    }

    public String getNoDataText() {
        return noDataText;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    /** There is no centre text here to move. */
    public void setCenterTextOffset(float x, float y) {
    }

    public boolean isRotationEnabled() {
        return rotationEnabled;
    }

    /**
     * Only stored. This view takes no touch input, so the pie never turns, while in MPAndroidChart
     * dragging rotates it by default.
     */
    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    public PieData getData() {
        return data;
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setTextAlign(Paint.Align.CENTER);
        float total = 0;
        List<PieEntry> entries = data == null ? null : data.getDataSet().getEntries();
        for (int i = 0; entries != null && i < entries.size(); i++) {
            total += entries.get(i).getValue();
        }
        // The no-data text shows here even when data is set, if its entries are empty or sum to
        // zero or less. MPAndroidChart shows it only while no data is set.
        if (total <= 0) {
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextSize(sp(12));
            canvas.drawText(noDataText, cx, cy, paint);
            return;
        }
        PieDataSet set = data.getDataSet();
        boolean outside = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        float radius = Math.min(getWidth(), getHeight()) / 2f * (outside ? 0.6f : 0.9f);
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // The slice space is used as raw pixels of arc length at the rim. For example, 2 at a
        // radius of 100 px takes about 1.15 degrees from each slice.
        float gap = (float) Math.toDegrees(set.getSliceSpace() / radius);
        float angle = 270;
        for (int i = 0; i < entries.size(); i++) {
            PieEntry entry = entries.get(i);
            float sweep = 360f * entry.getValue() / total;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getColors().get(i % set.getColors().size()));
            canvas.drawArc(oval, angle, Math.max(0, sweep - (entries.size() > 1 ? gap : 0)), true, paint);
            double mid = Math.toRadians(angle + sweep / 2);
            float cos = (float) Math.cos(mid);
            float sin = (float) Math.sin(mid);
            if (drawEntryLabels && entry.getLabel() != null) {
                paint.setColor(Color.WHITE);
                paint.setTextSize(sp(10));
                canvas.drawText(entry.getLabel(), cx + cos * radius * 0.6f, cy + sin * radius * 0.6f, paint);
            }
            String value = data.format(entry.getValue());
            paint.setTextSize(sp(data.getValueTextSize()));
            if (outside) {
                float r1 = radius * set.getValueLinePart1OffsetPercentage() / 100f;
                float r2 = radius * (1 + 0.3f * set.getValueLinePart1Length());
                float x2 = cx + cos * r2;
                float y2 = cy + sin * r2;
                float x3 = x2 + (cos >= 0 ? 1 : -1) * radius * 0.3f * set.getValueLinePart2Length();
                paint.setColor(set.getValueLineColor());
                paint.setStrokeWidth(2);
                canvas.drawLine(cx + cos * r1, cy + sin * r1, x2, y2, paint);
                canvas.drawLine(x2, y2, x3, y2, paint);
                paint.setColor(data.getValueTextColor(i));
                paint.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
                canvas.drawText(value, x3, y2 - paint.ascent() / 2, paint);
                paint.setTextAlign(Paint.Align.CENTER);
            } else {
                paint.setColor(data.getValueTextColor(i));
                canvas.drawText(value, cx + cos * radius * 0.8f, cy + sin * radius * 0.8f, paint);
            }
            angle += sweep;
        }
        if (holeRadius > 0) {
            paint.setColor(Color.WHITE);
            paint.setAlpha(transparentCircleAlpha);
            canvas.drawCircle(cx, cy, radius * (holeRadius + 5) / 100f, paint);
            paint.setAlpha(255);
            canvas.drawCircle(cx, cy, radius * holeRadius / 100f, paint);
        }
        paint.setTextSize(sp(10));
        paint.setColor(Color.DKGRAY);
        if (description != null && description.getText() != null && !description.getText().isEmpty()) {
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth() - 8, getHeight() - 8, paint);
        }
        if (legend.isEnabled()) {
            paint.setTextAlign(Paint.Align.LEFT);
            float x = 8;
            for (int i = 0; i < entries.size(); i++) {
                paint.setColor(set.getColors().get(i % set.getColors().size()));
                canvas.drawRect(x, getHeight() - 8 - sp(8), x + sp(8), getHeight() - 8, paint);
                paint.setColor(Color.DKGRAY);
                String label = entries.get(i).getLabel() == null ? "" : entries.get(i).getLabel();
                canvas.drawText(label, x + sp(11), getHeight() - 8, paint);
                x += sp(16) + paint.measureText(label);
            }
        }
    }
}
