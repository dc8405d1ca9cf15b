/*
 * Stand-in for Umeng U-Share's UMShareAPI (no social sign-in host can be had here). getPlatformInfo answers, on the
 * main thread, with the profile that setAccount gave for the platform (only a test's own call sets one); without one
 * it answers an error, as the SDK does when the platform's app is not installed. deleteOauth forgets nothing it has
 * not got and reports done.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final int ACTION_DELETE = 1;
    private static final int ACTION_GET_PROFILE = 2;
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private static final Map<SHARE_MEDIA, Map<String, String>> accounts = new EnumMap<>(SHARE_MEDIA.class);
    private UMShareConfig config;

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** Sets (or with null clears) the platform account that a sign-in answers with. */
    public static void setAccount(SHARE_MEDIA platform, Map<String, String> profile) {
        if (profile == null) accounts.remove(platform);
        else accounts.put(platform, new HashMap<>(profile));
    }

    public void setShareConfig(UMShareConfig config) {
        this.config = config;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final Map<String, String> profile = accounts.get(platform);
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart(platform);
            if (profile != null) {
                listener.onComplete(platform, ACTION_GET_PROFILE, new HashMap<>(profile));
            } else {
                listener.onError(platform, ACTION_GET_PROFILE, new IllegalStateException("no " + platform + " app to sign in with"));
            }
        });
    }

    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(platform, ACTION_DELETE, new HashMap<>()));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
