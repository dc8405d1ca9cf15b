/*
 * A dialog that holds only an indeterminate progress bar; touches outside do not close it.
 */
package com.app.zsha.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * 加载中对话框：一个转圈的进度条，不可点外部取消
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        setCanceledOnTouchOutside(false);
    }
}
