/*
 * Base view that plays a one-shot lead-in animation: a 500 ms ease-in/ease-out ValueAnimator moves
 * the protected scale field from 0.2 to 1, and each frame stores the new value and requests a
 * redraw so subclasses can draw with it. The animator is built in every constructor but never
 * started here, so subclasses must call start(); until then scale keeps its initial 0.5.
 */
package com.app.zsha.businesshall.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * 封装引导动画
 */
public class BaseView extends View {

    /** 引导动画显示比例 */
    protected float scale = 0.5f;

    /** 动画对象 */
    protected ValueAnimator animator;

    /** 可以执行点击图表的引导动画 */
    protected boolean canClickAnimation = false;


    public BaseView(Context context) {
        super(context);
        initAnimation();
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimation();
    }

    public BaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAnimation();
    }

    /**
     * 初始化动画
     */
    private void initAnimation() {
        // Scale runs from 0.2 up to 1, so drawing never starts from nothing.
        animator = ValueAnimator.ofFloat(0.2f, 1f);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(500);
        // A repeat count of 0 means each start() plays the animation exactly once.
        animator.setRepeatCount(0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                scale = (float) animation.getAnimatedValue();
                // postInvalidate works from any thread and schedules onDraw to pick up the updated
                // scale.
                postInvalidate();
            }
        });
    }
}
