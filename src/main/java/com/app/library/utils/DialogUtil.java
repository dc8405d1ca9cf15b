package com.app.library.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

public class DialogUtil {

    /**
     * A progress dialog with a message, which neither a touch outside nor back closes.
     */
    public static ProgressDialog createCannotTouchDialog(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static ProgressDialog createCannotTouchDialog(Context context, int messageId) {
        return createCannotTouchDialog(context, context.getString(messageId));
    }

    /**
     * A confirm dialog: OK runs the listener, cancel closes it. The caller shows it.
     */
    public static Dialog createDialog(Context context, String message, DialogInterface.OnClickListener onConfirm) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("确定", onConfirm)
                .setNegativeButton("取消", null)
                .create();
    }

    /**
     * A focusable popup of the given size that closes on a touch outside.
     */
    public static PopupWindow createPopupWhindow(Context context, View contentView, int width, int height) {
        PopupWindow popupWindow = new PopupWindow(contentView, width, height, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        return popupWindow;
    }
}
