/*
 * Draws an attendance bar chart with one bar per ChartTotalLateBean, scaled so that a bar whose
 * progress equals its totalAll fills the plot height. Every data hook splits the space between the
 * axes into equal slots with the same formula, so bars, value labels and date labels line up
 * column by column. Beans flagged as the current day get a solid blue bar and blue date, the
 * others a translucent bar and grey date. The y axis shows only two labels, the first bean's
 * totalAll and half of it. Numbers above bars appear only when dateType is 2 and the bean asks for
 * them.
 */
package com.app.zsha.widget.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.app.zsha.utils.SizeUtils;

/**
 * 类说明：考勤基层结构统计用到的柱状图
 */

public class ChartTotalLateView extends BaseChartView {

    //显示的点数字的颜色
    private String columnValueColor = "#202020";
    /**
     * Only 2 enables value labels. setTypeDate doesn't redraw, so set it before setChartData or
     * invalidate afterwards.
     */
    public int dateType = 0;

    public ChartTotalLateView(Context context) {
        super(context);
        initData();
    }

    public ChartTotalLateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    public ChartTotalLateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initData();
    }

    public void initData() {
    }



    /**
     * The string goes through Color.parseColor during drawing, so a malformed colour fails at draw
     * time rather than here.
     */
    public void setColorToColumnValue(String color) {
        this.columnValueColor = color;
        invalidate();
    }

    public void setTypeDate(int dateType) {
        this.dateType = dateType;
    }

    @Override
    protected void drawColumnValue(Canvas canvas, Paint paint) {

        if (chartData.size() == 0 || this.dateType != 2) {
            return;
        }

        int size = SizeUtils.sp2px(getContext(), 10);
        paint.setColor(Color.parseColor(this.columnValueColor));
        paint.setTextSize(size);

        // 剩余空间
        int remainWidth = width - leftX - rightX - (chartData.size() * spaceX) - totalStartLeftX;
        // 柱形图宽度
        float sqrtWidth = remainWidth / chartData.size();

        for (int i = 0; i < chartData.size(); i++) {

            // 获取数值文字宽度
            Rect textBoundsRect1 = new Rect();
            String valueText = chartData.get(i).getProgress() + "";
            paint.getTextBounds(valueText, 0, valueText.length(), textBoundsRect1);
            int textW = textBoundsRect1.width();

            // 实际开始坐标
            float startLeft = leftX + totalStartLeftX + i * (spaceX + sqrtWidth);

            if (chartData.get(i).isShowValue()) {
                float startTop = topY + this.topEmpty / 2;
                // The ratio cases match drawColumn, but this baseline omits topEmpty. The number
                // therefore sits topEmpty pixels above its bar top, or topEmpty / 2 above a full
                // bar; with a ratio of 0 the baseline goes to the bottom edge of the view.
                if (chartData.get(i).getProgress() / chartData.get(i).getTotalAll() != 1
                        && chartData.get(i).getProgress() / chartData.get(i).getTotalAll() > 0) {
                    startTop = (float) (topY + ((1 - chartData.get(i).getProgress() / chartData.get(i).getTotalAll())
                            * (height - bottomY - topY - this.topEmpty)));
                } else if(chartData.get(i).getProgress() / chartData.get(i).getTotalAll() == 0){
                    startTop = height;
                }
                // Centres the text in the slot: slot start plus half of sqrtWidth minus half the
                // text width, where textW / 2 drops an odd pixel.
                canvas.drawText((chartData.get(i).getProgress() + ""),
                        startLeft + (sqrtWidth / 2) - textW / 2,
                        startTop, paint);
            }


        }

    }

    @Override
    protected void drawColumnCalibrationValue(Canvas canvas, Paint paint) {

        if (chartData.size() == 0) {
            return;
        }

        paint.setTextSize(SizeUtils.sp2px(getContext(), 12));

        // 剩余空间
        int remainWidth = width - leftX - rightX - (chartData.size() * spaceX) - totalStartLeftX;
        // 柱形图宽度
        float sqrtWidth = remainWidth / chartData.size();
        // 画底部日期
        for (int i = 0; i < chartData.size(); i++) {

            // The colour is set for each label because the shared Paint still carries the previous
            // label's colour.
            if (chartData.get(i).isCurrentDay() == 1) {
                paint.setColor(Color.parseColor("#43A2FF"));
            } else {
                paint.setColor(Color.parseColor("#AAAAAA"));
            }

            // 获取日期文字宽度
            Rect textBoundsRect1 = new Rect();
            paint.getTextBounds(chartData.get(i).getDate(), 0,
                    chartData.get(i).getDate().length(), textBoundsRect1);
            int textW = textBoundsRect1.width();

            // 实际开始坐标
            float startLeft = leftX +  totalStartLeftX + i * (spaceX + sqrtWidth);

            // A date wider than its slot is centred on the slot's left edge instead of its centre,
            // so half of it extends into the gap before the column. The baseline sits 13dp above
            // the view bottom, inside the bottomY band.
            if (textW > sqrtWidth) {
                canvas.drawText(chartData.get(i).getDate(),
                        startLeft - textW / 2,
                        height - SizeUtils.dp2px(getContext(), 13),
                        paint);
            } else {

                canvas.drawText(chartData.get(i).getDate(),
                        startLeft + (sqrtWidth / 2) - textW / 2,
                        height - SizeUtils.dp2px(getContext(), 13),
                        paint);
            }
        }

    }

    @Override
    protected void drawColumn(Canvas canvas, Paint paint) {
        if (chartData.size() == 0) {
            return;
        }

        // 剩余空间
        int remainWidth = width - leftX - rightX - (chartData.size() * spaceX) - totalStartLeftX;
        // 柱形图宽度
        float sqrtWidth = remainWidth / chartData.size();

        // 画柱形图
        for (int i = 0; i < chartData.size(); i++) {

            // isCurrentDay returns a number, and only 1 marks today; the other colour keeps the
            // same RGB with alpha 0x80.
            if (chartData.get(i).isCurrentDay() == 1) {
                paint.setColor(Color.parseColor("#43A2FF"));
            } else {
                paint.setColor(Color.parseColor("#8043A2FF"));
            }

            // 实际开始坐标
            float startTop = topY + this.topEmpty;
            // Let r = progress/totalAll and plot height = height - bottomY - topY - topEmpty. r ==
            // 0 gives a zero-height bar; r == 1 or negative r keeps the full-height top; every
            // other value goes through the formula, and r above 1 raises the top past the full
            // line. Example: height 600, bottomY 66, topY 20, topEmpty 20, r 0.25 gives plot 494
            // and top 40 + 0.75 * 494 = 410.5, a bar 123.5 tall.
            if (chartData.get(i).getProgress() / chartData.get(i).getTotalAll() != 1
                    && chartData.get(i).getProgress() / chartData.get(i).getTotalAll() > 0) {
                startTop = (float) (topY + this.topEmpty + ((1 - chartData.get(i).getProgress() / chartData.get(i).getTotalAll())
                        * (height - bottomY - this.topY - this.topEmpty)));
            } else if(chartData.get(i).getProgress() / chartData.get(i).getTotalAll() == 0){
                startTop = height - bottomY;
            }
            // Column i starts after the left margin, the inset and i slots of spaceX plus
            // sqrtWidth. Example: width 1000, leftX 72, totalStartLeftX 16, rightX 30, spaceX 10
            // and seven beans give remainWidth 812 and sqrtWidth 116 after integer division.
            // Column 6 then spans 844 to 960, ending one spaceX short of the x axis end at 970.
            float startLeft = leftX + totalStartLeftX + i * (spaceX + sqrtWidth);
            float stopLeft = startLeft + sqrtWidth;

            // Every bar is anchored at height - bottomY, the line the x axis is drawn on.
            canvas.drawRect(startLeft, startTop, stopLeft, height - bottomY, paint);
        }

    }

    @Override
    protected void drawYAxisScaleValue(Canvas canvas, Paint paint) {
        if (chartData.size() == 0) {
            return;
        }

        paint.setColor(Color.parseColor("#7C7C82"));

        float x = leftX - SizeUtils.dp2px(getContext(), 5);

        paint.setTextSize(SizeUtils.sp2px(getContext(), 12));
        // Only the first bean's totalAll labels the top tick, so the axis matches the bars only
        // when every bean shares that total; the value is truncated to int.
        int max1 = (int) chartData.get(0).getTotalAll();
        // 获取文字宽高
        Rect textBoundsRect1 = new Rect();
        paint.getTextBounds(max1 + "", 0, (max1 + "").length(), textBoundsRect1);
        int m = textBoundsRect1.width();
        int h = textBoundsRect1.height();


        // Right-aligns the text to x by subtracting its width, and shifts it down by half its
        // bound height so it sits roughly centred on the tick.
        canvas.drawText(max1 + "", x - m, topY + topEmpty + h / 2, paint);

        // -------------------第二个值

        Rect textBoundsRect2 = new Rect();
        // The middle label is half the total in integer arithmetic, so a total of 25 prints 12.
        int max2 = max1 / 2;
        paint.getTextBounds(max2 + "", 0, (max2 + "").length(), textBoundsRect2);
        int m2 = textBoundsRect2.width();
        int h2 = textBoundsRect2.height();

        // Midpoint of the plot between topY + topEmpty and height - bottomY, computed in integer
        // arithmetic. With height 600, topY 20, topEmpty 20 and bottomY 66 it is 494 / 2 + 40 =
        // 287, the same y drawYAxisScale uses for its tick.
        float y = (height - (topY + topEmpty + bottomY)) / 2 + (topY + topEmpty);

        canvas.drawText(max2 + "", x - m2, y + h2 / 2, paint);
    }

    @Override
    protected void drawYAxisScale(Canvas canvas, Paint paint) {
        if (chartData.size() == 0) {
            return;
        }
        paint.setColor(Color.parseColor("#AAAAAA"));

        // 刻度线
        paint.setStrokeWidth(2);
        // Ticks run from 5dp left of the y axis up to it, at the plot top and at its midpoint,
        // matching the two labels.
        float x = leftX - SizeUtils.dp2px(getContext(), 5);
        float y = (height - (topY + topEmpty + bottomY)) / 2 + topY + topEmpty;
        canvas.drawLine(x,  topY + topEmpty, leftX, topY + topEmpty, paint);
        canvas.drawLine(x, y, leftX, y, paint);

    }

    @Override
    protected void drawXAxisScaleValue(Canvas canvas, Paint paint) {
        if (chartData.size() == 0) {
            return;
        }
    }

    @Override
    protected void drawXAxisScale(Canvas canvas, Paint paint) {
        if (chartData.size() == 0) {
            return;
        }
    }

    @Override
    protected void drawYAxis(Canvas canvas, Paint paint) {
        // Neither axis checks chartData, so both are drawn even for an empty list. The y axis
        // starts at topEmpty rather than topY + topEmpty, so it extends topY pixels above the top
        // tick.
        paint.setColor(Color.parseColor("#A4A4A4"));
        paint.setStrokeWidth(3);
        canvas.drawLine(leftX, topEmpty, leftX, height - bottomY, paint);
    }

    @Override
    protected void drawXAxis(Canvas canvas, Paint paint) {

        paint.setColor(Color.parseColor("#A4A4A4"));
        paint.setStrokeWidth(3);
        // Runs from the y axis to width - rightX along the bars' base line.
        canvas.drawLine(leftX, height - bottomY, width - rightX, height - bottomY, paint);

    }


}
