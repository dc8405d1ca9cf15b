package com.app.zsha.oa.newcrm.xclchartview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.xclcharts.common.DensityUtil;
import com.xclcharts.renderer.XChart;
import com.xclcharts.view.GraphicalView;

/**
 * Base of the chart views here: a horizontal drag pans the chart bound with bindTouch, the distance
 * multiplied by the pan ratio, and redraws the bound view.
 */
public abstract class DemoView extends GraphicalView {

	private View mTouchView;
	private XChart mTouchChart;
	private float mPanRatio = 1f;
	private float mLastX;

	public DemoView(Context context) {
		super(context);
	}

	public DemoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DemoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Default plot paddings in px: left, top, right, bottom.
	 */
	protected int[] getBarLnDefaultSpadding() {
		return new int[]{DensityUtil.dip2px(getContext(), 40), DensityUtil.dip2px(getContext(), 60),
				DensityUtil.dip2px(getContext(), 20), DensityUtil.dip2px(getContext(), 40)};
	}

	public void bindTouch(View view, XChart chart) {
		bindTouch(view, chart, 1f);
	}

	public void bindTouch(View view, XChart chart, float panRatio) {
		mTouchView = view;
		mTouchChart = chart;
		mPanRatio = panRatio;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mTouchChart == null) {
			return super.onTouchEvent(event);
		}
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mLastX = event.getX();
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
			mTouchChart.panBy((event.getX() - mLastX) * mPanRatio, getWidth());
			mLastX = event.getX();
			mTouchView.invalidate();
		}
		return true;
	}
}
