/*
 * Draws a payment-rate bar chart: a child BarChart draws the bars, and this frame draws a fixed y
 * axis on top of it, with labels 0 to 100, a unit label and horizontal grid lines. Sizes and
 * colors come from the barCharts styleable attributes; the same attributes are passed to the child
 * chart. onMeasure stores the view size, which dispatchDraw uses to place the zero baseline. The
 * axis labels and grid positions are fixed pixel offsets and do not depend on the data passed to
 * setDatas.
 */
package com.app.zsha.businesshall.charts;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.zsha.R;
import com.xclcharts.common.DensityUtil;

import java.util.List;

public class PaymentChartView extends FrameLayout {

    /** 默认边框颜色 */
    protected int defaultBorderColor = Color.argb(0xFF, 0xD9, 0xD9, 0xD9);

    /** 主标题字体颜色 */
    protected int titleTextColor = Color.argb(0xFF, 0xd9, 0xd9, 0xd9);

    /** 坐标轴横线颜色 */
    protected int defaultGridLineColor = Color.parseColor("#1a646464");

    /** y坐标标签文字字体大小 */
    protected int mLabelTextSize = 20;

    /** y坐标标签文字颜色 */
    protected int labelTextColor;

    /** Y轴标签与左边框距离 */
    private int mLeftTextSpace;


    /** y轴坐标描边颜色 */
    protected Paint mBorderLinePaint;

    /** 坐标轴横线画笔 */
    protected Paint mGridLinePaint;

    /** y轴坐标文字颜色 */
    private Paint mTextPaint;

    /** 展示图标的个数 */
    private int mShowNumber;

    /**
     * Gap between the bottom edge and the zero baseline, in pixels; it is also passed to the chart
     * as its bottom padding.
     */
    private int mBottomTextSpace;

    /** 顶部绘制 padding */
    private int mTopTextSpace;

    /** view 宽 */
    private int mWidth;

    /** view 高 */
    private int mHeight;

    /**
     * Child chart that draws the bars; it fills this frame except for the left label column and a
     * 10 px top margin.
     */
    private BarChart mBarChart;

    /** 最大数据 */
    private Double maxData = 100.0;

    public PaymentChartView(Context context) {
        super(context);
        init(context, null);
    }

    public PaymentChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PaymentChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public PaymentChartView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // dispatchDraw uses the measured width and height to place the axis origin, so they are
        // stored after every measure pass.
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray array;
        // Attributes are read by their index in barCharts, so reordering that styleable changes
        // which value each line reads.
        array = context.obtainStyledAttributes(attrs, R.styleable.barCharts);
        defaultBorderColor = array.getColor(1, defaultBorderColor);
        titleTextColor = array.getColor(13, Color.GRAY);
        // getDimension returns pixels, so the px default of 20 applies only when the attribute is
        // absent.
        mLabelTextSize = (int) array.getDimension(9, mLabelTextSize);
        labelTextColor = array.getColor(8, Color.GRAY);
        mLeftTextSpace = (int) array.getDimension(10, 30);
        mBottomTextSpace = (int) array.getDimension(2, 20);
        mTopTextSpace = (int) array.getDimension(14, 50);
        array.recycle();

        mBorderLinePaint = generatePaint();
        mBorderLinePaint.setColor(this.defaultBorderColor);
        mBorderLinePaint.setStrokeWidth(DensityUtil.dip2px(context, 1));

        mGridLinePaint = generatePaint();
        mGridLinePaint.setColor(defaultGridLineColor);
        mGridLinePaint.setStrokeWidth(DensityUtil.dip2px(context, 1));

        mTextPaint = generatePaint();
        mTextPaint.setColor(labelTextColor);
        mTextPaint.setTextSize(mLabelTextSize);

        // The chart gets the same attributes, so it can read the same styled values.
        mBarChart = new BarChart(context, attrs);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The left margin reserves the y-label column; the top offset is a fixed 10 px.
        params.setMargins(mLeftTextSpace, 10, 0, 0);// 设置左边 和 顶部距离
        mBarChart.setLayoutParams(params);
        mBarChart.setBottomDrawPadding(mBottomTextSpace);// 设置y轴数字绘制底部 padding
        mBarChart.setTopDrawPadding(mTopTextSpace);// 设置y轴数字绘制顶部 padding
        addView(mBarChart);
    }

    private Paint generatePaint() {

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // STROKE is shared by all three paints; for the text paint it means labels are drawn as
        // outlined glyphs.
        paint.setStyle(Paint.Style.STROKE);

        return paint;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing after super puts the axis and labels on top of the child chart.
        super.dispatchDraw(canvas);
        // The origin moves to the left edge of the chart area on the zero baseline, so negative y
        // values go upward. For example, with a height of 400 and a bottom gap of 20, the origin
        // is at y = 380.
        canvas.translate(mLeftTextSpace, mHeight - mBottomTextSpace);
        // The axis line runs up past the top edge by the bottom gap plus 20 dp, so it always
        // reaches the top of the view.
        canvas.drawLine(0, 0, 0, -(mHeight + mBottomTextSpace + DensityUtil.dip2px(getContext(), 20)), mBorderLinePaint);
        canvas.drawText("0", -mLeftTextSpace, 0, mTextPaint);
        // The unit label is 60 px left of the axis and 15 dp below the baseline.
        canvas.drawText("(%/月)", -60, DensityUtil.dip2px(getContext(), 15), mTextPaint);
        // Labels step 60 px apart after a first step of 50: 0 at 0, 20 at -50, up to 100 at -290.
        canvas.drawText("20", -mLeftTextSpace, -50, mTextPaint);
        canvas.drawText("40", -mLeftTextSpace, -110, mTextPaint);
        canvas.drawText("60", -mLeftTextSpace, -170, mTextPaint);
        canvas.drawText("80", -mLeftTextSpace, -230, mTextPaint);
        canvas.drawText("100", -mLeftTextSpace, -290, mTextPaint);
        // Each grid line sits 5 px above its label's baseline (-55, -115, -175, -235). It spans
        // the full screen width, and the top line matches the 100 label at -290.
        canvas.drawLine(0, -(50 + 5), DensityUtil.getScreenWidth(getContext()), -(50 + 5), mGridLinePaint);
        canvas.drawLine(0, -(50 + 5 + 60), DensityUtil.getScreenWidth(getContext()), -(50 + 5 + 60), mGridLinePaint);
        canvas.drawLine(0, -(50 + 5 + 60 * 2), DensityUtil.getScreenWidth(getContext()), -(50 + 5 + 60 * 2), mGridLinePaint);
        canvas.drawLine(0, -(50 + 5 + 60 * 3), DensityUtil.getScreenWidth(getContext()), -(50 + 5 + 60 * 3), mGridLinePaint);
        canvas.drawLine(0, -290, DensityUtil.getScreenWidth(getContext()), -290, mGridLinePaint);
    }

    public void setDatas(List<Double> data, List<String> xLabel, boolean isShow) {
        // data must not be null. An empty list gives the chart a count of 0.
        mShowNumber = data.size();
        // The bar count is given to the chart before the data itself.
        mBarChart.setShowNumber(mShowNumber);
        mBarChart.setDatas(data, xLabel, isShow);
    }
}
