// Stand-in for SmartRefreshLayout 1.1 (not served): shows a 1.x RefreshHeader to the served 2.x kernel,
// passing on its calls with the 1.x state and spinner-style values.
package com.scwang.smartrefresh.layout;

import android.view.View;

import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;
import com.scwang.smartrefresh.layout.api.RefreshHeader;

class HeaderBridge extends SimpleComponent implements com.scwang.smart.refresh.layout.api.RefreshHeader,
        com.scwang.smartrefresh.layout.api.RefreshKernel {
    private final RefreshHeader header;

    HeaderBridge(RefreshHeader header) {
        super(header.getView(), null);
        this.header = header;
    }

    /**
     * A real 1.1 header gets the 1.x layout directly, but here the 2.x layout is cast, which works
     * only because the SmartRefreshLayout stub also implements the 1.x RefreshLayout; any other
     * layout throws ClassCastException.
     */
    private static com.scwang.smartrefresh.layout.api.RefreshLayout old(RefreshLayout layout) {
        return (com.scwang.smartrefresh.layout.api.RefreshLayout) layout;
    }

    private static com.scwang.smartrefresh.layout.constant.RefreshState old(RefreshState state) {
        return com.scwang.smartrefresh.layout.constant.RefreshState.valueOf(state.name());
    }

    @Override
    public View getView() {
        return header.getView();
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.values[header.getSpinnerStyle().ordinal()];
    }

    @Override
    public void setPrimaryColors(int... colors) {
        header.setPrimaryColors(colors);
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
        header.onInitialized(this, height, maxDragHeight);
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        header.onMoving(isDragging, percent, offset, height, maxDragHeight);
    }

    @Override
    public void onReleased(RefreshLayout layout, int height, int maxDragHeight) {
        header.onReleased(old(layout), height, maxDragHeight);
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight) {
        header.onStartAnimator(old(layout), height, maxDragHeight);
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        return header.onFinish(old(layout), success);
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
        header.onHorizontalDrag(percentX, offsetX, offsetMax);
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return header.isSupportHorizontalDrag();
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        header.onStateChanged(old(layout), old(oldState), old(newState));
    }
}
