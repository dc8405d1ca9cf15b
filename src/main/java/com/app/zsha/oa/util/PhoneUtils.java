/*
 * Dials a phone number after the user confirms in a yes/no dialog. Only the yes branch checks the
 * call permission, and it then fires a direct call intent from the application context.
 */
package com.app.zsha.oa.util;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.app.zsha.app.App;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.PermissionUtils;

public class PhoneUtils {

    protected static void callPhone(String phoneNum) {// 用intent启动拨打电话
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phoneNum));
        // The intent is started from the application context rather than an activity, which
        // requires the new-task flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getInstance().startActivity(intent);
    }

    public static void callPhone(final Activity activity, final String phoneNum) {
        CustomDialog dialog = new CustomDialog.Builder(activity)
                .setTitle("拨打电话")
                .setMessage("您是否需要拨打对方的电话号码？")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // If the check returns false, no call is placed on this tap; the dialog is
                        // dismissed either way.
                        if (checkCallPhonePermission(activity)) {
                            callPhone(phoneNum);
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();

        dialog.show();
    }

    /**
     * If you are on Android API 23 or later, you must now request permission if you need to call phone number.
     */
    protected static boolean checkCallPhonePermission(Activity context) {
        // Below API 23 the permission is granted at install, so the runtime check is skipped;
        // otherwise the result of PermissionUtils decides.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                PermissionUtils.checkPermission(context, Manifest.permission.CALL_PHONE, 0)) {
            return true;
        }
        return false;
    }
}
