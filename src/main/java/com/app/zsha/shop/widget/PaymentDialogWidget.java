/*
 * Wraps a caller-supplied view in a titleless dialog pinned to the bottom at full width. The
 * constructor does all setup; show and dismiss only forward to the dialog.
 */
package com.app.zsha.shop.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 底部弹出的支付对话框，内容为调用方给出的视图（如 PayPasswordView）
 */
public class PaymentDialogWidget {
    private final Dialog mDialog;

    public PaymentDialogWidget(Activity activity, View contentView) {
        mDialog = new Dialog(activity);
        // Must come before setContentView, since Android rejects window features requested after
        // content is added.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(contentView);
        Window window = mDialog.getWindow();
        // When there is no window, the dialog keeps its default placement and size.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
