/*
 * A full-screen popup with a translucent dark backdrop, shown at the bottom of the parent's window
 * and closed by touching outside it.
 */
package com.app.zsha.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 底部弹出的全屏遮罩弹窗，内容由调用方提供
 */
public class PopupView extends PopupWindow {

    public PopupView(Context context, View contentView) {
        super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A semi-transparent black layer covers the whole screen behind the content.
        setBackgroundDrawable(new ColorDrawable(0x66000000));
        setOutsideTouchable(true);
    }

    public void setAnimation(int style) {
        setAnimationStyle(style);
    }

    public void showView(View parent) {
        // Does nothing when parent is null or the popup is already showing.
        if (parent != null && !isShowing()) {
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    public void dismissView() {
        if (isShowing()) {
            dismiss();
        }
    }
}
