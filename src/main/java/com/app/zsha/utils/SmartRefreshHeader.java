/*
 * Supplies a custom pull-down header for the SmartRefresh layout library: an icon and a tip line
 * inflated from a layout, changed as the layout reports its progress. The layout calls onMoving
 * while the user drags, which resizes the icon, and onStateChanged on each state switch, which
 * swaps the tip text and icon and, on Refreshing, starts a looping frame animation. onFinish stops
 * that animation when refreshing ends, and mAnimRefreshing carries the drawable between those two
 * calls.
 */
package com.app.zsha.utils;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.zsha.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class SmartRefreshHeader extends LinearLayout implements RefreshHeader {

    private ImageView loadHeadImage;
    private TextView refreshTipTv;
    /**
     * Set only in the Refreshing state and kept so onFinish can stop the same drawable; null until
     * the first refresh.
     */
    private AnimationDrawable mAnimRefreshing;

    public SmartRefreshHeader(Context context) {
        this(context, null);
    }

    public SmartRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as root attaches the layout's views under this LinearLayout, so both
        // lookups search those children.
        View inflate = View.inflate(context, R.layout.smartrefresh_header, this);
        loadHeadImage = (ImageView) inflate.findViewById(R.id.refreshHeadImg);
        refreshTipTv = (TextView) inflate.findViewById(R.id.refreshTipTv);

    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header move down together with the content as it is pulled, rather
        // than stay fixed behind it.
        return SpinnerStyle.Translate;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight) {

    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {

        // The null check covers a finish reported before any Refreshing state has created the
        // animation.
        if(null!=mAnimRefreshing && mAnimRefreshing.isRunning()){
            mAnimRefreshing.stop();
        }
        return 0;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // Scales the icon with the pull fraction while below full height, e.g. percent 0.4 gives
        // 40% size; from 1 upward the scale stays at the last value set below 1.
        if(percent < 1){
            loadHeadImage.setScaleX(percent);
            loadHeadImage.setScaleY(percent);
        }
    }

    @Override
    public void onReleased(RefreshLayout layout, int height, int maxDragHeight) {

    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        switch (newState){
            case None:
                break;
            case PullDownToRefresh:
                refreshTipTv.setText("下拉开始刷新...");
                loadHeadImage.setBackgroundResource(R.drawable.icon_bird1);
                break;
            case PullDownCanceled:
                break;
            case ReleaseToRefresh:
                refreshTipTv.setText("释放立即刷新...");
                loadHeadImage.setBackgroundResource(R.drawable.icon_bird2);
                break;
            case Refreshing:
                refreshTipTv.setText("正在刷新...");
                loadHeadImage.setBackgroundResource(R.drawable.load_anima);
                // The cast holds only while load_anima is a frame-animation drawable;
                // setOneShot(false) makes it loop until onFinish stops it.
                mAnimRefreshing = (AnimationDrawable) loadHeadImage.getBackground();
                mAnimRefreshing.setOneShot(false);
                mAnimRefreshing.start();
                break;
        }
    }
}
