/*
 * Shows a hint dialog as soon as it is built. One second after the dialog starts, it calls the
 * caller's DialogOnFinsh and dismisses itself. The Handler is created only when the activity is
 * still alive, so a dialog built for a finishing or destroyed activity is neither shown nor timed.
 */
package com.app.zsha.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.WindowManager;

import com.app.zsha.R;

/**
 * 网络请求时的白色提示 dialog
 */
public class RequestHintDialog extends Dialog {

    private Handler handler = null;

    private DialogOnFinsh dialogOnFinsh;

    private Activity activity;

    public interface DialogOnFinsh {
        void setDialogOnFinsh();
    }

    public RequestHintDialog(Activity activity, DialogOnFinsh dialogOnFinsh) {
        super(activity, R.style.dialog_style_while);
        this.activity = activity;
        // initView calls show before dialogOnFinsh is assigned on the next line. The delayed
        // callback reads that field a second later, after it has been set.
        initView(activity);
        this.dialogOnFinsh = dialogOnFinsh;
    }

    private void initView(final Activity activity) {
        LayoutInflater inflater = activity.getLayoutInflater();
        setContentView(inflater.inflate(R.layout.dialog_net_message, null));
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        try {
            handler = new Handler();
            WindowManager.LayoutParams attr = activity.getWindow().getAttributes();
            attr.width = WindowManager.LayoutParams.MATCH_PARENT;
            attr.height = WindowManager.LayoutParams.MATCH_PARENT;
            this.setCanceledOnTouchOutside(false);
            show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void show() {

        // Prevents a second show while the dialog is already visible.
        if (isShowing()) {
            return;
        }
        super.show();
    }

    // 显示1秒后回调并关闭
    protected void onStart() {
        super.onStart();
        // A null handler means initView returned early, so no timer is posted.
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialogOnFinsh.setDialogOnFinsh();
                    // The callback runs even if the activity has been destroyed; only the dismiss
                    // is skipped in that case.
                    if (!activity.isDestroyed()) {
                        dismiss();
                    }
                }
            }, 1000);
        }

    }

}
