/* Stand-in for iFlytek MSC's RecognizerDialog: the dictation dialog type (nothing to hear here). */
package com.iflytek.cloud.ui;

import android.app.Dialog;
import android.content.Context;

import com.iflytek.cloud.InitListener;

public class RecognizerDialog extends Dialog {
    public RecognizerDialog(Context context, InitListener listener) {
        super(context);
    }
}
