// Stand-in for AndroidUtilCode (its only served build needs androidx): the device's maker and model, and an
// id that stays the same for this install (the Android id, else a random one kept in preferences).
package com.blankj.utilcode.util;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import java.util.UUID;

public final class DeviceUtils {

    public static String getModel() {
        return Build.MODEL == null ? "" : Build.MODEL.trim();
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    @SuppressLint("HardwareIds")
    public static String getUniqueDeviceId() {
        SharedPreferences prefs = Utils.getApp().getSharedPreferences("utilcode", 0);
        String id = prefs.getString("unique_device_id", null);
        if (id == null) {
            id = Settings.Secure.getString(Utils.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
            if (id == null || id.isEmpty()) {
                id = UUID.randomUUID().toString().replace("-", "");
            }
            prefs.edit().putString("unique_device_id", id).apply();
        }
        return id;
    }
}
