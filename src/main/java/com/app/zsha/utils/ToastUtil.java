/*
 * Shows toasts either as one-off system toasts or through one shared Toast that carries a custom
 * centered layout, with the shared instances created lazily under double-checked locking.
 */
package com.app.zsha.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.app.zsha.R;
import com.app.zsha.app.App;

public class ToastUtil {

    /**
     * volatile so the double-checked locking in the getters publishes a fully built instance to
     * other threads.
     */
    private static volatile Toast toast;

    private static volatile ToastUtil toastUtil;

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void showTosat(Context context, String message) {

        // The same Toast object is reused on every call, each time getting a newly inflated view
        // with the message, centered, for the short duration.
        Toast toast = getSingleton();
        // The layout is inflated with the application context, like the Toast that holds it.
        View view = View.inflate(context.getApplicationContext(), R.layout.create_toast, null);
        TextView textView = (TextView) view.findViewById(R.id.toast_msg_tv);
        textView.setText(message);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    public static Toast getSingleton() {
        if (toast == null) {
            synchronized (ToastUtil.class) {
                if (toast == null) {
                    // The second null check inside the lock keeps two threads that both saw null
                    // from creating two Toasts.
                    toast = new Toast(App.getInstance());
                }
            }
        }
        return toast;
    }

    /**
     * 双重锁定实现单例
     *
     * @return
     */
    public static ToastUtil getToastSingleton() {
        // Same double-checked pattern as getSingleton, for the ToastUtil instance itself.
        if (toastUtil == null) {
            synchronized (ToastUtil.class) {
                if (toastUtil == null) {
                    toastUtil = new ToastUtil();
                }
            }
        }
        return toastUtil;
    }
}
