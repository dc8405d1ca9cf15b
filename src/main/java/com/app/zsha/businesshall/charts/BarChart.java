/*
 * Draws one bar per value in equal slots across the view width. Callers set the slot count and
 * paddings; setDatas then stores the values and labels and starts the inherited animator. onDraw
 * multiplies each bar's height by the inherited scale. Nothing is drawn until mShowNumber is above
 * zero and datas is non-null.
 */
package com.app.zsha.businesshall.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * 缴费率柱状图：每月一根柱（0-100%，与 PaymentChartView 的 y 轴同比例），柱下为月份，isShow 时柱顶显示数值
 */
public class BarChart extends BaseView {

    /** y 轴 100% 对应的高度，与 PaymentChartView 画的刻度一致 */
    private static final float FULL_HEIGHT = 290f;

    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mBottomDrawPadding;
    private int mTopDrawPadding;
    /**
     * Slot count; it also caps how many values are drawn. For example, 7 slots with 12 values
     * draws the first 7.
     */
    private int mShowNumber;
    private List<Double> mDatas = new ArrayList<>();
    private List<String> mXLabels = new ArrayList<>();
    private boolean mShowValue;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBarPaint.setColor(Color.parseColor("#4A90E2"));
        mTextPaint.setColor(Color.GRAY);
        mTextPaint.setTextSize(20);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setBottomDrawPadding(int padding) {
        mBottomDrawPadding = padding;
    }

    public void setTopDrawPadding(int padding) {
        mTopDrawPadding = padding;
    }

    public void setShowNumber(int showNumber) {
        mShowNumber = showNumber;
    }

    public void setDatas(List<Double> datas, List<String> xLabels, boolean isShow) {
        mDatas = datas;
        mXLabels = xLabels == null ? new ArrayList<String>() : xLabels;
        mShowValue = isShow;
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mShowNumber <= 0 || mDatas == null) {
            return;
        }
        // Example: a width of 700 and 7 slots give 100-px slots. Bar 2 is centred at 250 and spans
        // 225 to 275, half a slot wide.
        float slot = (float) getWidth() / mShowNumber;
        float base = getHeight() - mBottomDrawPadding;
        // The plot area is at most FULL_HEIGHT tall and stops at the top padding. Example: height
        // 400, bottom padding 50 and top padding 20 give base 350 and top max(20, 60) = 60.
        float top = Math.max(mTopDrawPadding, base - FULL_HEIGHT);
        for (int i = 0; i < Math.min(mShowNumber, mDatas.size()); i++) {
            // Values are clamped to 0–100 for the bar height only; the text above the bar shows
            // the raw number. Example: base minus top of 290, value 50 and scale 1 give a 145-px
            // bar.
            double value = Math.max(0, Math.min(100, mDatas.get(i)));
            float center = slot * i + slot / 2;
            float height = (float) ((base - top) * value / 100 * scale);
            canvas.drawRect(center - slot / 4, base - height, center + slot / 4, base, mBarPaint);
            if (mShowValue) {
                canvas.drawText(String.valueOf(mDatas.get(i)), center, base - height - 6, mTextPaint);
            }
            if (i < mXLabels.size()) {
                canvas.drawText(mXLabels.get(i), center, base + mTextPaint.getTextSize() + 4, mTextPaint);
            }
        }
    }
}
