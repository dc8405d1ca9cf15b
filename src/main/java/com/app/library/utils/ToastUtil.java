/*
 * Shows short toasts: text at the default position, text centred, or a drawable alone centred on
 * screen. Every entry does nothing for a null context, and the text entries also do nothing for
 * null or empty text, so callers need not check.
 */
package com.app.library.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.Toast;

public class ToastUtil {

    public static void show(Context context, String message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        if (context != null) {
            // The resource string goes through the text overload, so an empty string resource
            // shows nothing.
            show(context, context.getString(resId));
        }
    }

    public static void showCenter(Context context, String message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showImage(Context context, int drawableId) {
        if (context == null) {
            return;
        }
        ImageView image = new ImageView(context);
        image.setImageResource(drawableId);
        // A Toast built with new has no view of its own, so the ImageView is set before show and
        // the toast holds no text.
        Toast toast = new Toast(context);
        toast.setView(image);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
