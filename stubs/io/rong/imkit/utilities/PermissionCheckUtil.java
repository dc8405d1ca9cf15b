/* Stand-in for RongCloud IMKit's PermissionCheckUtil: real permission checks and requests through the support library. */
package io.rong.imkit.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionCheckUtil {

    public static boolean checkPermissions(Context context, String[] permissions) {
        return missing(context, permissions).isEmpty();
    }

    /** Asks for the permissions not yet granted; true when all are granted already. */
    public static boolean requestPermissions(Activity activity, String[] permissions) {
        List<String> missing = missing(activity, permissions);
        if (missing.isEmpty()) return true;
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 0);
        return false;
    }

    /** Asks for the permissions not yet granted; true when all are granted already. */
    public static boolean requestPermissions(Fragment fragment, String[] permissions) {
        List<String> missing = missing(fragment.getContext(), permissions);
        if (missing.isEmpty()) return true;
        fragment.requestPermissions(missing.toArray(new String[0]), 0);
        return false;
    }

    private static List<String> missing(Context context, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
        }
        return missing;
    }
}
