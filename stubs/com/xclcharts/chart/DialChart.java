// Stand-in for XCL-Charts (not served): a dial whose rings (RoundAxis) are drawn from the outside in over
// a 270-degree scale opening at the bottom, with the attribute texts around the centre.
package com.xclcharts.chart;

import android.graphics.Canvas;

import com.xclcharts.renderer.XChart;
import com.xclcharts.renderer.axis.RoundAxis;
import com.xclcharts.renderer.plot.PlotAttrInfo;

import java.util.ArrayList;
import java.util.List;

public class DialChart extends XChart {
    private static final float START_ANGLE = 135;
    private static final float TOTAL_ANGLE = 270;
    private final List<RoundAxis> axes = new ArrayList<>();
    private final PlotAttrInfo plotAttrInfo = new PlotAttrInfo();

    public DialChart() {
        panEnabled = false;
    }

    /** Adds nothing: no background colour is set here to fill with. */
    public void setApplyBackgroundColor(boolean apply) {
    }

    /** The round border, like the square one, goes with hideBorder. */
    public void showRoundBorder() {
    }

    /** No pointer line is drawn here to hide. */
    public void hideDyLine() {
    }

    /** There are no pointers here to clear. */
    public void clearPlotPointer() {
    }

    public void clearAll() {
        axes.clear();
        plotAttrInfo.clear();
    }

    public void addArcLineAxis(float radiusPercent) {
        axes.add(new RoundAxis(RoundAxis.ARC_LINE, radiusPercent, 0, null, null, null));
    }

    public void addStrokeRingAxis(float outerPercent, float innerPercent, List<Float> percentages, List<Integer> colors) {
        axes.add(new RoundAxis(RoundAxis.STROKE_RING, outerPercent, innerPercent, percentages, colors, null));
    }

    public void addFillRingAxis(float radiusPercent, List<Float> values, List<Integer> colors, List<Integer> bgColors) {
        axes.add(new RoundAxis(RoundAxis.FILL_RING, radiusPercent, 0, values, colors, null));
    }

    public void addInnerTicksAxis(float radiusPercent, List<String> labels) {
        axes.add(new RoundAxis(RoundAxis.INNER_TICKS, radiusPercent, 0, null, null, labels));
    }

    public List<RoundAxis> getPlotAxis() {
        return axes;
    }

    public PlotAttrInfo getPlotAttrInfo() {
        return plotAttrInfo;
    }

    @Override
    protected void draw(Canvas canvas) {
        float cx = width / 2;
        float cy = height / 2;
        float radius = Math.min(width, height) / 2;
        for (RoundAxis axis : axes) {
            axis.render(canvas, cx, cy, radius, START_ANGLE, TOTAL_ANGLE);
        }
        plotAttrInfo.render(canvas, cx, cy, radius);
    }
}
