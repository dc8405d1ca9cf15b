/*
 * Skeleton for a custom bar-chart View that fixes the drawing order and leaves each piece of the
 * chart to subclasses. Each onDraw stores the measured view size in width and height, then calls
 * the nine abstract hooks in a fixed sequence: axes, ticks and their labels, bars, bar values,
 * then labels under the bars, so later steps paint over earlier ones. All hooks receive the same
 * Paint, so a colour, text size or stroke width set by one hook carries into the next unless that
 * hook sets its own. Margins are fixed at construction; the data list and a model value read from
 * XML are public fields the hooks read directly.
 */
package com.app.zsha.widget.chart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.app.zsha.R;
import com.app.zsha.oa.attendance.bean.ChartTotalLateBean;
import com.app.zsha.utils.SizeUtils;

import java.util.ArrayList;

public abstract class BaseChartView extends View {

    private Context mContext;
    private Paint mPaint;

    //图表使用的数据
    public ArrayList<ChartTotalLateBean> chartData;

    public int width,   // 画布宽
            height;       // 画布高

    //区分模型
    public int model;

    public int[][] columnInfo;

    public int originalX = 10;
    public int originalY = 500;
    /**
     * These zeros are replaced in the constructor by SizeUtils.dp2px results. ChartTotalLateView
     * uses leftX and rightX as the horizontal plot edges, spaceX as the gap per bar, and
     * totalStartLeftX as an extra inset before the first bar.
     */
    public int leftX = 0;
    public int rightX = 0;
    public int spaceX = 0;
    public int totalStartLeftX = 0;



    /**
     * In ChartTotalLateView, bottomY is the band under the plot that holds the date labels, and
     * topY plus topEmpty is the space kept above a full-height bar.
     */
    public int bottomY = 0;
    public int topY = 0;

    public int topEmpty = 0;

    public int axisDividedSizeX;   // X轴分段大小
    public int axisDividedSizeY;   // y轴分段大小

    public BaseChartView(Context context) {
        this(context, null);
    }

    public BaseChartView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * All three constructors end here, so the margins, the model value and the Paint are ready
     * before the first draw.
     */
    public BaseChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        chartData = new ArrayList<>();


        leftX = SizeUtils.dp2px(mContext, 36);
        rightX = SizeUtils.dp2px(mContext, 15);
        spaceX = SizeUtils.dp2px(mContext, 5);
        totalStartLeftX = SizeUtils.dp2px(mContext, 8);

        bottomY = SizeUtils.dp2px(mContext, 33);
        topY = SizeUtils.dp2px(mContext, 10);


        topEmpty = SizeUtils.dp2px(mContext, 10);



        // model is the first attribute of the ChartTotalLate styleable, or -1 when the layout
        // doesn't set it. The array is recycled after reading because obtainStyledAttributes hands
        // out pooled storage.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ChartTotalLate);

        model = ta.getInt(0, -1);
        if (ta != null) {
            ta.recycle();
        }

        initPaint();
    }



    public void setAxisDividedSizeX(int axisDividedSizeX) {
        this.axisDividedSizeX = axisDividedSizeX;
    }


    public void setAxisDividedSizeY(int axisDividedSizeY) {
        this.axisDividedSizeY = axisDividedSizeY;
    }

    /**
     * Replaces the list by reference and requests a redraw. The list must not be null, because
     * ChartTotalLateView's hooks call size() on it unconditionally. An empty list makes its data
     * hooks return early while the axes are still drawn.
     */
    public void setChartData(ArrayList<ChartTotalLateBean> chartData) {
        this.chartData = chartData;
        invalidate();
    }

    public void setColumnInfo(int[][] columnInfo) {
        this.columnInfo = columnInfo;
    }

    /**
     * Creates the shared Paint only once; dithering and anti-aliasing smooth bar edges and text
     * for every hook.
     */
    private void initPaint() {
        if (mPaint == null) {
            mPaint = new Paint();
            mPaint.setDither(true);
            mPaint.setAntiAlias(true);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        width = getWidth() - originalX - 80;
        int h = originalY > getHeight() ? getHeight() : originalY;
        height = h - 100;

        // The hooks lay out against the full measured size in pixels, so the margin fields are the
        // only inset from the view's edges.
        height = getMeasuredHeight();
        width = getMeasuredWidth();

        drawXAxis(canvas, mPaint);              // X轴
        drawYAxis(canvas, mPaint);              // y轴
        drawXAxisScale(canvas, mPaint);         // X轴刻度
        drawXAxisScaleValue(canvas, mPaint);    // X轴刻度值
        drawYAxisScale(canvas, mPaint);         // y轴刻度
        drawYAxisScaleValue(canvas, mPaint);    // y轴刻度值
        drawColumn(canvas, mPaint);             // 柱状图
        drawColumnValue(canvas, mPaint);        // 柱状图值
        drawColumnCalibrationValue(canvas, mPaint); // 柱状图底部信息
    }

    /**
     * 需要子类定制：柱状图的值是什么形式（数字、百分比、分数...）
     *
     * @param canvas
     * @param paint
     */
    protected abstract void drawColumnValue(Canvas canvas, Paint paint);

    /**
     * 需要子类定制：柱状图底部的表示信息
     *
     * @param canvas
     * @param paint
     */
    protected abstract void drawColumnCalibrationValue(Canvas canvas, Paint paint);

    /**
     * 需要子类定制：柱状图的宽度、间距等，是统计一次还是月排列一次...
     *
     * @param canvas
     * @param paint
     */
    protected abstract void drawColumn(Canvas canvas, Paint paint);

    /**
     * 需要子类定制：y轴刻度对应的是什么（百分比、小时、天、月、还是什么）
     *
     * @param canvas
     * @param paint
     */
    protected abstract void drawYAxisScaleValue(Canvas canvas, Paint paint);

    /**
     * 需要子类定制：y轴多少个刻度，每个刻度大小
     *
     * @param canvas
     * @param paint
     */
    protected abstract void drawYAxisScale(Canvas canvas, Paint paint);

    /**
     * 需要子类定制：x轴刻度的表示形式（小时数、百分比、天数、月数、...）
     *
     * @param canvas
     * @param paint
     */
    protected abstract void drawXAxisScaleValue(Canvas canvas, Paint paint);

    /**
     * 需要子类定制：x轴的刻度数、每个刻度宽度
     *
     * @param canvas
     * @param paint
     */
    protected abstract void drawXAxisScale(Canvas canvas, Paint paint);

    /**
     * 需要子类定制：y轴长度、位子
     *
     * @param canvas
     * @param paint
     */
    protected abstract void drawYAxis(Canvas canvas, Paint paint);

    /**
     * 需要子类定制：x轴长度、位置
     *
     * @param canvas
     * @param paint
     */
    protected abstract void drawXAxis(Canvas canvas, Paint paint);
}
