/*
 * Runtime permission checks for activities and support fragments. Each overload collects the
 * permissions not yet granted and returns true when none are missing. Otherwise it requests only
 * the missing ones and returns false. The answer comes back through the caller's
 * onRequestPermissionsResult with the given requestCode, so work after a false return goes there.
 */
package com.app.zsha.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限：已全部授予时返回 true，否则申请缺少的权限并返回 false
 */
public class PermissionUtils {

    public static boolean checkPermission(Activity activity, String permission, int requestCode) {
        return checkPermission(activity, new String[]{permission}, requestCode);
    }

    public static boolean checkPermission(Activity activity, String[] permissions, int requestCode) {
        String[] denied = denied(activity, permissions);
        if (denied.length == 0) {
            return true;
        }
        // Requested through the activity, so the activity's callback receives the answer.
        ActivityCompat.requestPermissions(activity, denied, requestCode);
        return false;
    }

    public static boolean checkPermission(Fragment fragment, String permission, int requestCode) {
        return checkPermission(fragment, new String[]{permission}, requestCode);
    }

    public static boolean checkPermission(Fragment fragment, String[] permissions, int requestCode) {
        // The grant state is checked against the hosting activity, so the fragment must be
        // attached.
        String[] denied = denied(fragment.getActivity(), permissions);
        if (denied.length == 0) {
            return true;
        }
        // Requested through the fragment, so the fragment's own onRequestPermissionsResult
        // receives the answer.
        fragment.requestPermissions(denied, requestCode);
        return false;
    }

    /**
     * An empty input gives an empty array, which the callers treat as all granted.
     */
    private static String[] denied(Context context, String[] permissions) {
        List<String> list = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                list.add(permission);
            }
        }
        return list.toArray(new String[0]);
    }
}
