/*
 * Base class for hand-drawn chart views. It keeps the view's centre point current on every size
 * change and offers dp and sp to pixel conversion, the system touch slop and the distance between
 * two points.
 */
package com.app.zsha.oa.newcrm.xclchartview;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 自绘图表的基类：视图中心点，dp/sp 换算，触摸判定距离
 */
public class BaseView extends View {

    protected float centerX;
    protected float centerY;

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Float division keeps the half pixel for odd sizes, so a width of 301 gives 150.5.
        centerX = w / 2f;
        centerY = h / 2f;
    }

    protected int dip2px(int dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel for positive values; for example,
        // 10 dp at density 2.75 is 27.5, plus 0.5 gives 28.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    protected int sp2px(int sp) {
        return (int) (sp * getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    protected int getScaledTouchSlop() {
        return ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    protected float distance(PointF a, PointF b) {
        // Straight-line distance; for example, points (0,0) and (3,4) are 5 apart.
        return (float) Math.hypot(a.x - b.x, a.y - b.y);
    }
}
