package com.app.library.activity;

import android.app.Activity;
import android.app.Application;

import com.app.library.utils.ContextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Application base: holds the stack of open activities, which the base activities push on create
 * and remove on finish and on destroy.
 */
public class BaseApplication extends Application {
    protected final List<Activity> activityList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        ContextUtils.init(this);
    }

    public void pushActivity(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * The most recently opened instance of the class that is still open, or null.
     */
    public Activity getActivity(Class<?> cls) {
        for (int i = activityList.size() - 1; i >= 0; i--) {
            if (activityList.get(i).getClass().equals(cls)) {
                return activityList.get(i);
            }
        }
        return null;
    }

    public boolean containActivity(Class<?> cls) {
        return getActivity(cls) != null;
    }

    /**
     * Finishes every open activity, newest first.
     */
    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activityList)) {
            activity.finish();
        }
        activityList.clear();
    }
}
