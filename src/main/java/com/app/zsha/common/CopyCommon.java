/*
 * Static helper with no state. Only the single item's click handler copies, so dismissing the
 * dialog copies nothing.
 */
package com.app.zsha.common;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;

import com.app.library.utils.ToastUtil;

/**
 * 长按文字时的"复制"对话框：确认后把文字放入剪贴板
 */
public class CopyCommon {

    public static void showCopyDialog(final Context context, final String content) {
        new AlertDialog.Builder(context).setItems(new String[]{"复制"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Looked up at click time from the context captured when the dialog was built.
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // The new clip replaces whatever was the primary clip.
                clipboard.setPrimaryClip(ClipData.newPlainText("text", content));
                ToastUtil.show(context, "已复制");
            }
        }).show();
    }
}
