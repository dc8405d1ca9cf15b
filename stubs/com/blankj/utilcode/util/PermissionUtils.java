// Stand-in for AndroidUtilCode (its only served build needs androidx): whether permissions are granted, and
// asking for them through a transparent activity (declared in the app's manifest) that closes on the answer.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

public final class PermissionUtils {
    private static final String EXTRA_PERMISSIONS = "permissions";
    private final String[] permissions;

    private PermissionUtils(String[] permissions) {
        this.permissions = permissions;
    }

    public static boolean isGranted(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(Utils.getApp(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static PermissionUtils permission(String... permissions) {
        return new PermissionUtils(permissions);
    }

    /**
     * Starts the activity on every call and reports no outcome; AndroidUtilCode's request goes
     * straight to its callback when all permissions are already granted.
     */
    public void request() {
        Utils.getApp().startActivity(new Intent(Utils.getApp(), PermissionActivity.class)
                .putExtra(EXTRA_PERMISSIONS, permissions).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static class PermissionActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
            if (Build.VERSION.SDK_INT >= 23 && permissions != null && savedInstanceState == null) {
                requestPermissions(permissions, 1);
            } else if (savedInstanceState == null) {
                finish();
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            finish();
        }
    }
}
