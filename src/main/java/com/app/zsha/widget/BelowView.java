/*
 * A PopupWindow sized to its content and shown as a drop-down under an anchor view; show and
 * dismiss do nothing when the popup is already in that state.
 */
package com.app.zsha.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 显示在锚点控件下方的弹窗
 */
public class BelowView extends PopupWindow {

    public BelowView(Context context, View contentView) {
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The fully transparent background gives the window a drawable without changing how the
        // content looks.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    /** outsideTouchable 为 true 时点击外部关闭 */
    public void showBelowView(View anchor, boolean outsideTouchable, int xOff, int yOff) {
        setOutsideTouchable(outsideTouchable);
        // A call made while the popup is showing changes only the outside-touch setting; the new
        // anchor and offsets are ignored until it is dismissed.
        if (!isShowing()) {
            showAsDropDown(anchor, xOff, yOff);
        }
    }

    public boolean isShowBelowView() {
        return isShowing();
    }

    public void dismissBelowView() {
        if (isShowing()) {
            dismiss();
        }
    }
}
