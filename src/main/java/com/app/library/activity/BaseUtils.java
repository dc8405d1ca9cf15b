package com.app.library.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * The app-wide "<package>.broadcast" signal that the base activities and fragments listen to:
 * an "intent" code (0x9000 loading state, 0x9002 close) or a screen-specific code.
 */
public class BaseUtils {
    public static final int LOADING = 0x9000;
    public static final int EXIT = 0x9002;
    /** Appended to the package name: the app-only permission the base screens' receivers ask of a sender below Android 13. */
    public static final String RECEIVER_PERMISSION = ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";

    public static void sendBroadcast(Context context, int value) {
        Intent intent = new Intent(context.getPackageName() + ".broadcast");
        intent.setPackage(context.getPackageName());
        intent.putExtra("intent", value);
        context.sendBroadcast(intent);
    }

    /**
     * Closes every open base activity.
     */
    public static void requestExit(Context context) {
        sendBroadcast(context, EXIT);
    }

    public static void showProgressAnimation(Context context, ImageView progressImage) {
        if (progressImage == null) {
            return;
        }
        progressImage.setVisibility(View.VISIBLE);
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        progressImage.startAnimation(rotate);
    }

    public static void dismissProgressAnimation(ImageView progressImage) {
        if (progressImage == null) {
            return;
        }
        progressImage.clearAnimation();
        progressImage.setVisibility(View.GONE);
    }
}
