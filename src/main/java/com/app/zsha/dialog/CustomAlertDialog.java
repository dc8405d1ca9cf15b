/*
 * Wraps an AlertDialog.Builder. The setters configure the builder, and show builds and displays a
 * dialog, keeping it so that isShowing and dissmiss can act on it. A setter called after show
 * affects only the next show, not the dialog already on screen.
 */
package com.app.zsha.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * 自定义弹窗
 */
public class CustomAlertDialog {

    private Activity mContext;
    private AlertDialog.Builder builder;
    /**
     * Applied in the constructor until setTitle replaces it.
     */
    private String title = "提示";
    private AlertDialog dialog;

    public CustomAlertDialog(Activity mContext) {
        super();
        this.mContext = mContext;
        builder = new AlertDialog.Builder(mContext);
        builder.setTitle(title);
        // By default there is a single negative button that only closes the dialog.
        builder.setNegativeButton("确定", null);
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitle(String title) {
        builder.setTitle(title);
    }

    /**
     * 设置内容
     *
     * @param message
     */
    public void setMessage(String message) {
        builder.setMessage(message);
    }

    /**
     * 显示dialog
     */
    public AlertDialog show() {
        dialog = builder.show();
        return dialog;
    }

    /**
     * 显示dialog，并设置是否可取消
     */

    public AlertDialog show(boolean cancelable) {
        // show must run first so that dialog is assigned before its cancel flags are set.
        this.show();
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    /**
     * 设置自定义positive监听器
     *
     * @param positiveText
     * @param listener
     */
    public void setPositiveListener(String positiveText,
                                    DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(positiveText, listener);
        // Setting a positive button also replaces any earlier negative button with one that only
        // closes the dialog. To keep a custom negative button, call setNegativeListener after this
        // method.
        builder.setNegativeButton("取消", null);
    }

    /**
     * 设置自定义positive监听器
     *
     * @param listener
     */
    public void setPositiveListener(DialogInterface.OnClickListener listener) {
        this.setPositiveListener("确定", listener);
    }

    public void setContentView(View v) {
        builder.setView(v);
    }

    public void setItems(final String[] ways,
                         DialogInterface.OnClickListener listener) {
        builder.setItems(ways, listener);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        builder.setOnDismissListener(dismissListener);
    }

    /**
     * 设置自定义negative监听器
     *
     * @param negativeText
     * @param listener
     */
    public void setNegativeListener(String negativeText,
                                    DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(negativeText, listener);
    }

    /**
     * 设置工具默认取消状态
     *
     * @param isCancelable
     */
    public void setCancelable(boolean isCancelable) {
        builder.setCancelable(isCancelable);
    }

    public boolean isShowing() {
        // Returns false before the first show.
        return dialog == null ? false : dialog.isShowing();
    }

    public void dissmiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }


}
