// Stand-in for XCL-Charts (not served): stacked vertical bars, one per category, each layer's value on
// top of the one before, scaled to the value axis; category labels below, optional value labels, grid
// rows behind; taps are matched to the bar piece under them and a focus rectangle can be drawn over it.
package com.xclcharts.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.xclcharts.common.IFormatterDoubleCallBack;
import com.xclcharts.event.click.BarPosition;
import com.xclcharts.renderer.XChart;
import com.xclcharts.renderer.XEnum;
import com.xclcharts.renderer.axis.CategoryAxis;
import com.xclcharts.renderer.axis.DataAxis;
import com.xclcharts.renderer.bar.Bar;
import com.xclcharts.renderer.plot.AxisTitle;
import com.xclcharts.renderer.plot.PlotGrid;

import java.util.ArrayList;
import java.util.List;

public class StackBarChart extends XChart {
    private final Bar bar = new Bar();
    private final CategoryAxis categoryAxis = new CategoryAxis();
    private final DataAxis dataAxis = new DataAxis();
    private final PlotGrid plotGrid = new PlotGrid();
    private final AxisTitle axisTitle = new AxisTitle();
    private final Paint focusPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<BarPosition> positions = new ArrayList<>();
    private List<String> categories = new ArrayList<>();
    private List<BarData> dataSource = new ArrayList<>();
    private IFormatterDoubleCallBack itemLabelFormatter;
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    private boolean listenItemClick;
    private boolean showClickedFocus;
    private RectF focusRect;

    public void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    public void setCategories(List<String> categories) {
        this.categories = categories;
    }

    public void setDataSource(List<BarData> dataSource) {
        this.dataSource = dataSource;
    }

    /** Bars are always drawn upright. */
    public void setChartDirection(XEnum.Direction direction) {
    }

    /** Bars always stand centred on their category. */
    public void setBarCenterStyle(XEnum.BarCenterStyle style) {
    }

    /** Panning is always sideways. */
    public void setPlotPanMode(XEnum.PanMode mode) {
    }

    /** There is no zooming here to turn off. */
    public void disableScale() {
    }

    public void enablePanMode() {
        panEnabled = true;
    }

    public void disablePanMode() {
        panEnabled = false;
        translateX = 0;
    }

    /** The pan always stays within the chart's range. */
    public void enabledCtlPanRange() {
    }

    public void ActiveListenItemClick() {
        listenItemClick = true;
    }

    public void showClikedFocus() {
        showClickedFocus = true;
    }

    public void showFocusRectF(RectF rect) {
        focusRect = rect;
    }

    public Paint getFocusPaint() {
        return focusPaint;
    }

    public void setItemLabelFormatter(IFormatterDoubleCallBack formatter) {
        itemLabelFormatter = formatter;
    }

    public Bar getBar() {
        return bar;
    }

    public CategoryAxis getCategoryAxis() {
        return categoryAxis;
    }

    public DataAxis getDataAxis() {
        return dataAxis;
    }

    public PlotGrid getPlotGrid() {
        return plotGrid;
    }

    public AxisTitle getAxisTitle() {
        return axisTitle;
    }

    /** The bar piece under the view point (x, y), or null. */
    public BarPosition getPositionRecord(float x, float y) {
        if (!listenItemClick) {
            return null;
        }
        for (BarPosition position : positions) {
            if (position.getRectF().contains(x - translateX, y)) {
                return position;
            }
        }
        return null;
    }

    @Override
    protected void draw(Canvas canvas) {
        positions.clear();
        float left = paddingLeft;
        float top = paddingTop;
        float right = width - paddingRight;
        float bottom = height - paddingBottom;
        int count = categories.size();
        if (count == 0 || right <= left || bottom <= top) {
            return;
        }
        float slot = (right - left) / count;
        float[] centers = new float[count];
        for (int i = 0; i < count; i++) {
            centers[i] = left + slot * (i + 0.5f);
        }
        plotGrid.render(canvas, left, top, right, bottom, dataAxis.getStepCount(), centers);
        drawAxes(canvas, left, top, bottom, right, centers);
        double range = dataAxis.getAxisMax() - dataAxis.getAxisMin();
        float barWidth = bar.getBarWidth(slot);
        for (int i = 0; i < count; i++) {
            float base = bottom;
            for (int layer = 0; layer < dataSource.size(); layer++) {
                List<Double> values = dataSource.get(layer).getDataSet();
                double value = i < values.size() && values.get(i) != null ? values.get(i) : 0;
                float h = range > 0 ? (float) (value / range * (bottom - top)) : 0;
                RectF rect = new RectF(centers[i] - barWidth / 2, base - h, centers[i] + barWidth / 2, base);
                barPaint.setColor(dataSource.get(layer).getColor());
                canvas.drawRoundRect(rect, bar.getBarRoundRadius(), bar.getBarRoundRadius(), barPaint);
                positions.add(new BarPosition(layer, i, rect));
                if (bar.isItemLabelVisible()) {
                    String label = itemLabelFormatter != null ? itemLabelFormatter.doubleFormatter(value)
                            : String.valueOf(value);
                    canvas.drawText(label, centers[i], rect.top - 4, bar.getItemLabelPaint());
                }
                base -= h;
            }
        }
        if (showClickedFocus && focusRect != null) {
            canvas.drawRect(focusRect, focusPaint);
        }
    }

    private void drawAxes(Canvas canvas, float left, float top, float bottom, float right, float[] centers) {
        canvas.drawLine(left, bottom, right, bottom, categoryAxis.getAxisPaint());
        Paint labelPaint = categoryAxis.getTickLabelPaint();
        float labelY = bottom + categoryAxis.getTickLabelMargin() - labelPaint.ascent();
        for (int i = 0; i < centers.length; i++) {
            canvas.save();
            canvas.rotate(categoryAxis.getTickLabelRotateAngle(), centers[i], labelY);
            canvas.drawText(categories.get(i), centers[i], labelY, labelPaint);
            canvas.restore();
        }
        Paint axisPaint = dataAxis.getPaint();
        if (dataAxis.isShowLine()) {
            canvas.drawLine(left, top, left, bottom, axisPaint);
        }
        int steps = dataAxis.getStepCount();
        double stepValue = (dataAxis.getAxisMax() - dataAxis.getAxisMin()) / steps;
        for (int i = 0; i <= steps; i++) {
            float y = bottom - (bottom - top) * i / steps;
            if (dataAxis.isShowTickMarks()) {
                canvas.drawLine(left - 6, y, left, y, axisPaint);
            }
            if (dataAxis.isShowLabels()) {
                canvas.drawText(String.valueOf(Math.round(dataAxis.getAxisMin() + stepValue * i)), left - 8, y, axisPaint);
            }
        }
        if (!axisTitle.getLeftTitle().isEmpty()) {
            canvas.save();
            canvas.rotate(-90, axisPaint.getTextSize(), (top + bottom) / 2);
            canvas.drawText(axisTitle.getLeftTitle(), axisPaint.getTextSize(), (top + bottom) / 2, axisPaint);
            canvas.restore();
        }
    }
}
