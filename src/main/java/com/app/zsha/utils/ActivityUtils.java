/*
 * Keeps one lazily created registry, shared through getInstance, that maps a name to an Activity.
 */
package com.app.zsha.utils;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 按名称登记的界面，供支付等流程结束后统一关闭
 */
public class ActivityUtils {
    private static ActivityUtils sInstance;
    private final Map<String, Activity> mActivities = new HashMap<>();

    public static ActivityUtils getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ActivityUtils();
        }
        return sInstance;
    }

    public void addActivity(String name, Activity activity) {
        // Registering an existing name replaces the Activity stored under it.
        mActivities.put(name, activity);
    }
}
